/*
 * Converts ContentDisplay to and from a JSON object with Moshi. fromJson walks the object's names
 * once, matches each against options, hands the value to the adapter held for that field's type,
 * and builds the data class from what was read. toJson writes the same five names in a fixed
 * order. The per-field adapters come from the Moshi instance once, at construction, and are reused
 * on every call; one string adapter serves both synopsis and headline.
 */
package au.com.velsarex.domain.cast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentDisplayJsonAdapter(moshi: Moshi) : JsonAdapter<ContentDisplay>() {
  /**
   * Positions here are the indices selectName returns, so the when branches below must keep this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("images", "infoLine", "title",
      "synopsis", "headline")

  private val nullableImagesAdapter: JsonAdapter<Images?> = moshi.adapter<Images?>(Images::class.java,
      emptySet(), "images")

  private val nullableListOfInfoLineAdapter: JsonAdapter<List<InfoLine>?> =
      moshi.adapter<List<InfoLine>?>(Types.newParameterizedType(List::class.java,
      InfoLine::class.java), emptySet(), "infoLine")

  private val nullableTitleAdapter: JsonAdapter<Title?> = moshi.adapter<Title?>(Title::class.java,
      emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "synopsis")

  override fun fromJson(reader: JsonReader): ContentDisplay {
    var images: Images? = null
    var infoLine: List<InfoLine>? = null
    var title: Title? = null
    var synopsis: String? = null
    var headline: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name keeps its last value, and a missing one leaves its field null, so
      // {"title":{...}} yields null images, infoLine, synopsis and headline.
      when (reader.selectName(options)) {
        0 -> images = nullableImagesAdapter.fromJson(reader)
        1 -> infoLine = nullableListOfInfoLineAdapter.fromJson(reader)
        2 -> title = nullableTitleAdapter.fromJson(reader)
        3 -> synopsis = nullableStringAdapter.fromJson(reader)
        4 -> headline = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName consumes no name on a miss, so both the name and its value are skipped here
          // to keep the reader aligned with the next member.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentDisplay(
        images = images,
        infoLine = infoLine,
        title = title,
        synopsis = synopsis,
        headline = headline
    )
  }

  override fun toJson(writer: JsonWriter, value: ContentDisplay?) {
    // The value must not be null, but null fields inside it are written as JSON null, which the
    // writer drops unless serializeNulls is set.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("images")
    nullableImagesAdapter.toJson(writer, value.images)
    writer.name("infoLine")
    nullableListOfInfoLineAdapter.toJson(writer, value.infoLine)
    writer.name("title")
    nullableTitleAdapter.toJson(writer, value.title)
    writer.name("synopsis")
    nullableStringAdapter.toJson(writer, value.synopsis)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value.headline)
    writer.endObject()
  }

  /**
   * The prefix is 21 characters, so 21 + 14 + 1 = 36 fits the 40 reserved.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ContentDisplay").append(')') }
}
