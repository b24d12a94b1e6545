/*
 * Converts PlayerEventRequestApiModel to and from a JSON object with Moshi, handing each field to
 * an adapter taken from the Moshi instance passed to the constructor. fromJson matches keys by
 * their position in options, and toJson writes the same three names in that order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlayerEventRequestApiModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlayerEventRequestApiModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventInterval", "uri", "body")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "eventInterval")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "uri")

  private val nullablePlayerEventRequestBodyAdapter: JsonAdapter<PlayerEventRequestBody?> =
      moshi.adapter(PlayerEventRequestBody::class.java, emptySet(), "body")

  override fun toString(): String = "GeneratedJsonAdapter(PlayerEventRequestApiModel)"

  override fun fromJson(reader: JsonReader): PlayerEventRequestApiModel {
    var eventInterval: Long? = null
    var uri: String? = null
    var body: PlayerEventRequestBody? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, so the branch numbers must
      // follow that list's order; -1 means the key is not listed.
      when (reader.selectName(options)) {
        0 -> eventInterval = nullableLongAdapter.fromJson(reader)
        1 -> uri = nullableStringAdapter.fromJson(reader)
        2 -> body = nullablePlayerEventRequestBodyAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested or not, so extra
          // fields in the input do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the input leave their local at null, and all three model fields accept
    // null, so an empty object {} yields a model with every field null.
    return PlayerEventRequestApiModel(
        eventInterval = eventInterval,
        uri = uri,
        body = body
    )
  }

  override fun toJson(writer: JsonWriter, value: PlayerEventRequestApiModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventInterval")
    nullableLongAdapter.toJson(writer, value.eventInterval)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.uri)
    writer.name("body")
    nullablePlayerEventRequestBodyAdapter.toJson(writer, value.body)
    writer.endObject()
  }
}
