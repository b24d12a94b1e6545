/*
 * Maps InfoLine to and from a JSON object with Moshi. fromJson matches names against options,
 * where index 0 is "type" and index 1 is "value", and skips any other member. toJson writes both
 * names in that order. The single string adapter, fetched once at construction, reads and writes
 * both fields.
 */
package au.com.velsarex.domain.cast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InfoLineJsonAdapter(moshi: Moshi) : JsonAdapter<InfoLine>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  /**
   * The field name passed here only labels the lookup; the same adapter also handles the value
   * field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "type")

  override fun fromJson(reader: JsonReader): InfoLine {
    var type: String? = null
    var value: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch must consume exactly one value, or hasNext and the next selectName would read
      // the wrong token.
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> value = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InfoLine(
        type = type,
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value: InfoLine?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("InfoLine").append(')') }
}
