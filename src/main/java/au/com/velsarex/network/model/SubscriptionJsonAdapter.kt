/*
 * Maps a JSON object with keys name and streamLimit to a Subscription and back. fromJson matches
 * each name by its index in options and reads its value with the nullable String or Int adapter.
 * Unknown names are skipped along with their values, and a missing key leaves that field null.
 * toJson always writes both names, in the order name, then streamLimit.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
  public override fun fromJson(reader: JsonReader): Subscription? {
    var _reader: JsonReader = reader
    var streamLimit: Int? = null
    var name: String? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(_reader)
        // This read goes through Moshi's Int adapter, so a non-integer number such as 2.5 fails
        // instead of being truncated.
        1 -> streamLimit = nullableIntAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // If a key appears twice, the later value wins, because each match overwrites the local.
    return Subscription(
        streamLimit = streamLimit,
        name = name
    )
  }

  public override fun toJson(writer: JsonWriter, value: Subscription?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("streamLimit")
    nullableIntAdapter.toJson(writer, value.streamLimit)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Subscription").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "streamLimit")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "streamLimit")
}
