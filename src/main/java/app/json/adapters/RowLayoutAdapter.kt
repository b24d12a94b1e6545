/*
 * Moshi adapter mapping a layout string from JSON onto CategoryType and writing values back
 * through toString; unmatched strings become UNKNOWN rather than an error.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import app.model.CategoryType

class RowLayoutAdapter : JsonAdapter<CategoryType>() {
    override fun fromJson(reader: JsonReader): CategoryType? {
        val layout = reader.nextString()
        if (layout != null) {
            // Several strings do not mirror the enum names: "generic-carousel" gives STANDARD,
            // "grid-double" gives STANDARD_GRID, and "sub_genre-menu" needs its underscore.
            when (layout) {
                "hero-carousel" -> return CategoryType.HERO
                "hero-next" -> return CategoryType.HERO_NEXT
                "genre-menu" -> return CategoryType.GENRE
                "sub_genre-menu" -> return CategoryType.SUB_GENRE
                "genre-menu-sticky" -> return CategoryType.GENRE_STICKY
                "synopsis-carousel-tabbed" -> return CategoryType.SYNOPOSIS_TABBED
                "synopsis-carousel" -> return CategoryType.SYNOPOSIS_CAROUSEL
                "generic-carousel" -> return CategoryType.STANDARD
                "generic-carousel-tabbed" -> return CategoryType.STANDARD_TABBED
                "grid-double" -> return CategoryType.STANDARD_GRID
                "tags" -> return CategoryType.TAGS
            }
        }
        // A case or spelling difference, such as "Tags", also ends here as UNKNOWN.
        return CategoryType.UNKNOWN
    }

    override fun toJson(writer: JsonWriter, value: CategoryType?) {
        writer.value(value.toString())
    }
}
