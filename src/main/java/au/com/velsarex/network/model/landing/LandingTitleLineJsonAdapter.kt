/*
 * Converts LandingTitleLine to and from a JSON object with the keys size and value, using a Moshi
 * adapter for LandingTitleSize and one for strings. Reading clears a mask bit for each key found
 * and skips unknown keys. If both keys were found, the primary constructor is called. Otherwise a
 * reflected defaults-aware constructor, cached after first use, applies the declared defaults for
 * whichever keys were absent.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.model.LandingTitleSize

class LandingTitleLineJsonAdapter(moshi: Moshi) : JsonAdapter<LandingTitleLine>() {

  private val options: JsonReader.Options = JsonReader.Options.of("size", "value")

  /**
   * Resolved from the Moshi instance, so size is parsed however that instance handles
   * LandingTitleSize.
   */
  private val nullableLandingTitleSizeTypeAdapter: JsonAdapter<LandingTitleSize?> =
      moshi.adapter(LandingTitleSize::class.java, emptySet(), "size")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<LandingTitleLine>? = null

  override fun fromJson(reader: JsonReader): LandingTitleLine? {
    var size: LandingTitleSize? = null
    var value: String? = null

    // Bit 0 marks size and bit 1 marks value; both cleared gives -4.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          size = nullableLandingTitleSizeTypeAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject requires the whole object to have been consumed, which the skip branch ensures for
    // unknown keys.
    reader.endObject()
    if (mask == -4) {
      // Every field was read, so the primary constructor can be called directly.
      return LandingTitleLine(size, value)
    }
    val localConstructor: Constructor<LandingTitleLine>? = constructorRef
    return if (localConstructor == null) {
      // For example, {"size":null} leaves the mask at -2, so value takes its default "" while size
      // is the null that was read, which here matches its own default.
      val constructor = LandingTitleLine::class.java.getDeclaredConstructor(
          LandingTitleSize::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(size, value, mask, null)
    } else {
      localConstructor.newInstance(size, value, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LandingTitleLine?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both keys are always emitted in this order, with null properties passed through to their
    // adapters.
    writer.beginObject()
    writer.name("size")
    nullableLandingTitleSizeTypeAdapter.toJson(writer, value_.size)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("LandingTitleLine").append(')')
  }
}
