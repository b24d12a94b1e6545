/*
 * Turns a JSON object into a RateUs and back, using one shared Long adapter for three fields and a
 * Float adapter for buffer. fromJson records the keys it sees in a bitmask. It uses the direct
 * constructor when all four keys appear and the reflective defaults constructor otherwise. toJson
 * writes all four keys in field order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * ``` kotlin
 * // A [JsonAdapter] for [RateUs].
 * ```
 */
class RateUsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RateUs>() {
  /**
   * Each key's index here equals its constructor position and its mask bit, so reordering this
   * list breaks the parsing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration",
      "buffer", "promptShortDelay", "promptLongDelay")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "duration")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
      emptySet(), "buffer")

  @Volatile
  private var constructorRef: Constructor<RateUs>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RateUs)"

  override fun fromJson(reader: JsonReader): RateUs {
    var result0: Long? = null
    var result1: Float? = null
    var result2: Long? = null
    var result3: Long? = null
    // Bits 0 through 3 start set; reading a key clears its bit whether the value is a number or
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result0 = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          result1 = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          result2 = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          result3 = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // All four keys seen gives -1 with the low four bits cleared, 0xFFFFFFF0; with only duration
    // present the mask is 0xFFFFFFFE and the reflective path is used.
    return if (mask0 == 0xFFFFFFF0.toInt()) {
      RateUs(
         result0,
         result1,
         result2,
         result3
      )
    } else {
      // The lookup is cached in constructorRef after its first use; the signature adds the Int
      // mask and the default-constructor marker after the four fields.
      val localConstructor: Constructor<RateUs> = this.constructorRef ?:
      RateUs::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Float::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it}
      // Since every default here is null, missing fields end up null, just as they would through
      // the direct constructor.
      localConstructor.newInstance(
         result0,
         result1,
         result2,
         result3,
         mask0,
         null
      )
    }
  }

  /**
   * A null RateUs throws; null fields are handed to their delegate adapters.
   */
  override fun toJson(writer: JsonWriter, value_: RateUs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    nullableLongAdapter.toJson(writer, value_.duration)
    writer.name("buffer")
    nullableFloatAdapter.toJson(writer, value_.buffer)
    writer.name("promptShortDelay")
    nullableLongAdapter.toJson(writer, value_.promptShortDelay)
    writer.name("promptLongDelay")
    nullableLongAdapter.toJson(writer, value_.promptLongDelay)
    writer.endObject()
  }
}
