/*
 * Reads and writes Images as a JSON object that has one "tile" member, with Moshi. fromJson
 * matches each name against options, reads "tile" through a nullable string adapter taken from
 * Moshi at construction, and skips any other member. toJson always writes the "tile" name.
 */
package au.com.velsarex.domain.cast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImagesJsonAdapter(moshi: Moshi) : JsonAdapter<Images>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "tile")

  override fun fromJson(reader: JsonReader): Images {
    var tile: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent tile stays null, and if "tile" appears twice the later value wins.
        0 -> tile = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Images(
        tile = tile
    )
  }

  override fun toJson(writer: JsonWriter, value: Images?) {
    // The null check applies to the Images itself; a null tile is passed on to the writer as JSON
    // null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tile")
    nullableStringAdapter.toJson(writer, value.tile)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Images").append(')') }
}
