/*
 * Converts LandingTitle to and from a JSON object with the keys lines, type and value. The lines
 * list is read and written through Moshi's adapter for LandingTitleLine elements, and one string
 * adapter serves both type and value. Parsing clears one mask bit per key seen. When any bit
 * remains, the object is built through a cached defaults-aware constructor, so absent keys take
 * the declared defaults rather than null.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LandingTitleJsonAdapter(moshi: Moshi) : JsonAdapter<LandingTitle>() {

  /**
   * The indexes returned by selectName follow this order: 0 for lines, 1 for type, 2 for value,
   * and -1 for unknown keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lines", "type", "value")

  private val nullableListOfLandingTitleLineAdapter:
      JsonAdapter<List<LandingTitleLine>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LandingTitleLine::class.java),
          emptySet(), "lines")

  /**
   * Shared by type and value, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<LandingTitle>? = null

  override fun fromJson(reader: JsonReader): LandingTitle? {
    var lines: List<LandingTitleLine>? = null
    var type: String? = null
    var value: String? = null

    // Three bits are in use here, so -8 (bits 0 to 2 cleared) means every key was present.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lines = nullableListOfLandingTitleLineAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -8) {
      // Every field was read, so the primary constructor can be called directly.
      return LandingTitle(lines, type, value)
    }
    val localConstructor: Constructor<LandingTitle>? = constructorRef
    return if (localConstructor == null) {
      // For example, {"lines":[],"value":"x"} gives -1 with bits 0 and 2 cleared, which is -6. Bit
      // 1 is still set, so type becomes "" while lines and value keep what was read.
      val constructor = LandingTitle::class.java.getDeclaredConstructor(List::class.java, String::class.java, 
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(lines, type, value, mask, null)
    } else {
      localConstructor.newInstance(lines, type, value, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: LandingTitle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All three keys are written in declaration order, and each element of lines goes through the
    // LandingTitleLine adapter from the same Moshi instance.
    writer.beginObject()
    writer.name("lines")
    nullableListOfLandingTitleLineAdapter.toJson(writer, value_.lines)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("LandingTitle").append(')')
  }
}
