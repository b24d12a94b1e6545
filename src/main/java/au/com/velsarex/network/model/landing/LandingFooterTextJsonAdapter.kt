/*
 * Converts LandingFooterText to and from a JSON object with the keys value and weight, delegating
 * each property to its own Moshi adapter. While reading, a bit mask records which keys appeared.
 * If both keys appeared, the primary constructor builds the object. Otherwise a defaults-aware
 * constructor is found by reflection once, cached, and reused, and the mask tells it which
 * properties take their declared defaults.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.model.LandingFooterWeightType
import java.lang.reflect.Constructor

class LandingFooterTextJsonAdapter(moshi: Moshi) : JsonAdapter<LandingFooterText>() {

  /**
   * The key order fixes what selectName returns: 0 for value, 1 for weight, and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "weight")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "value")

  private val nullableLandingFooterWeightTypeAdapter:
      JsonAdapter<LandingFooterWeightType?> =
      moshi.adapter(LandingFooterWeightType::class.java, emptySet(), "weight")

  /**
   * Stays null until a read misses a key; it is volatile so a reference stored by one thread is
   * seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<LandingFooterText>? = null

  override fun fromJson(reader: JsonReader): LandingFooterText? {
    var value: String? = null
    var weight: LandingFooterWeightType? = null

    // Starts with every bit set, and each key read clears its bit, so a bit still set marks a
    // property that should take its constructor default. A key given as JSON null still clears its
    // bit and yields null rather than the default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          weight = nullableLandingFooterWeightTypeAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -4) {
      // Every field was read, so the primary constructor can be called directly.
      return LandingFooterText(value, weight)
    }
    val localConstructor: Constructor<LandingFooterText>? = constructorRef
    return if (localConstructor == null) {
      // For example, {"value":"Hi"} leaves the mask at -2, so bit 1 makes the constructor use
      // weight's declared default while value gets "Hi". The trailing null fills the marker
      // parameter.
      val constructor = LandingFooterText::class.java.getDeclaredConstructor(
          String::class.java, LandingFooterWeightType::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(value, weight, mask, null)
    } else {
      localConstructor.newInstance(value, weight, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LandingFooterText?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both keys are always written, in this fixed order, and each property, null included, is
    // handed to its adapter.
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("weight")
    nullableLandingFooterWeightTypeAdapter.toJson(writer, value_.weight)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("LandingFooterText").append(')')
  }
}
