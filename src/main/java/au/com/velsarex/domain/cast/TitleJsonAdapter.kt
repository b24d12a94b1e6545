/*
 * Serialises Title to and from a JSON object of "type" and "value" using Moshi. The options order
 * fixes the indices that selectName returns, and the when in fromJson depends on it. Unknown
 * members are skipped, and missing ones leave their field null. One nullable string adapter,
 * obtained at construction, serves both fields in both directions.
 */
package au.com.velsarex.domain.cast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TitleJsonAdapter(moshi: Moshi) : JsonAdapter<Title>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "type")

  override fun fromJson(reader: JsonReader): Title {
    var type: String? = null
    var value: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For {"value":"x","extra":1} this gives Title(type = null, value = "x") once "extra" is
      // skipped.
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
    return Title(
        type = type,
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value: Title?) {
    // A null Title cannot be written directly here, but null type or value fields are emitted as
    // JSON null.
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

  /**
   * 21 prefix characters, plus 5 for the name and 1 for the bracket, make 27, within the 35
   * reserved.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Title").append(')') }
}
