/*
 * Moshi adapter that turns a JSON string into a ClickThroughType by exact, case-sensitive match,
 * falling back to UNKNOWN, and writes a value back as its toString text.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import app.model.ClickThroughType

class ContentTypeAdapter : JsonAdapter<ClickThroughType>() {
    override fun fromJson(reader: JsonReader): ClickThroughType? {
        // Throws if the next token is neither a string nor a number, so such input never reaches
        // the UNKNOWN fallback.
        val type = reader.nextString()
        if (type != null) {
            when (type) {
                "video" -> return ClickThroughType.VIDEO
                "asset" -> return ClickThroughType.ASSET
                "show" -> return ClickThroughType.SHOW
                "shows-asset" -> return ClickThroughType.SHOWS_ASSET
                "movies-genre" -> return ClickThroughType.MOVIES_GENRE
                "shows-genre" -> return ClickThroughType.SHOWS_GENRE
                "movies-asset" -> return ClickThroughType.MOVIES_ASSET
                "collection" -> return ClickThroughType.COLLECTION
                "kids-genre" -> return ClickThroughType.KIDS_GENRE
            }
        }
        // Any unlisted string, such as "Video" or "movie", ends here.
        return ClickThroughType.UNKNOWN
    }

    override fun toJson(writer: JsonWriter, value: ClickThroughType?) {
        writer.value(value.toString())
    }
}
