/*
 * Turns a JSON object into a Progress and back, using one shared delegate adapter per field type.
 * fromJson reads keys in any order and records in a bitmask which keys were seen. When every key
 * was present it calls the plain constructor; otherwise it calls the Kotlin defaults constructor
 * through reflection, so missing keys take the defaults declared in Progress. toJson always writes
 * all seven keys in constructor order.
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
 * // A [JsonAdapter] for [Progress].
 * ```
 */
class ProgressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Progress>() {
  /**
   * selectName returns each key's index in this list, and that index also picks the bit cleared in
   * the mask, so the list order must match the constructor parameter order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assetId",
      "categoryId", "title", "assetType", "playbackType", "eventNumber", "vod")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.javaObjectType, emptySet(), "assetId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "eventNumber")

  /**
   * The VODPosition adapter is whatever the supplied Moshi instance resolves for that type.
   */
  private val nullableVODPositionAdapter: JsonAdapter<VODPosition?> =
      moshi.adapter<VODPosition?>(VODPosition::class.javaObjectType, emptySet(), "vod")

  /**
   * Cached so that the reflective constructor lookup runs only on the first call that needs it;
   * concurrent first calls may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Progress>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Progress)"

  override fun fromJson(reader: JsonReader): Progress {
    var result0: String? = null
    var result1: String? = null
    var result2: String? = null
    var result3: String? = null
    var result4: String? = null
    var result5: Int? = null
    var result6: VODPosition? = null
    // All bits start set, meaning "use default"; each key found clears its bit, even when its JSON
    // value is null, so an explicit null gives null rather than the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result0 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          result1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          result2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          result3 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          result4 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          result5 = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          result6 = nullableVODPositionAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Clearing bits 0 through 6 leaves 0xFFFFFF80, meaning all seven keys were seen; for example,
    // JSON with only assetId and vod leaves 0xFFFFFFBE and goes to the reflective path.
    return if (mask0 == 0xFFFFFF80.toInt()) {
      Progress(
         result0,
         result1,
         result2,
         result3,
         result4,
         result5,
         result6
      )
    } else {
      // The parameters are the seven fields, then the Int mask and the default-constructor marker
      // that Kotlin adds to constructors with default values.
      val localConstructor: Constructor<Progress> = this.constructorRef ?:
      Progress::class.java.getDeclaredConstructor(String::class.javaObjectType,
          String::class.javaObjectType, String::class.javaObjectType,
          String::class.javaObjectType, String::class.javaObjectType, Int::class.javaObjectType,
          VODPosition::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it}
      // The set bits in mask0 tell the constructor which arguments to replace with defaults; in
      // the example above, categoryId through playbackType become "" and eventNumber becomes 1.
      localConstructor.newInstance(
         result0,
         result1,
         result2,
         result3,
         result4,
         result5,
         result6,
         mask0,
         null
      )
    }
  }

  /**
   * Each null field is passed on to its delegate adapter; only a null Progress itself is rejected.
   */
  override fun toJson(writer: JsonWriter, value_: Progress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assetId")
    nullableStringAdapter.toJson(writer, value_.assetId)
    writer.name("categoryId")
    nullableStringAdapter.toJson(writer, value_.categoryId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("assetType")
    nullableStringAdapter.toJson(writer, value_.assetType)
    writer.name("playbackType")
    nullableStringAdapter.toJson(writer, value_.playbackType)
    writer.name("eventNumber")
    nullableIntAdapter.toJson(writer, value_.eventNumber)
    writer.name("vod")
    nullableVODPositionAdapter.toJson(writer, value_.vod)
    writer.endObject()
  }
}
