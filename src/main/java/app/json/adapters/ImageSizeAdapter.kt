/*
 * Moshi adapter reading ImageSize from the strings "small", "medium" and "large", matched exactly,
 * with UNKNOWN for any other string; writing uses the value's toString.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import app.model.ImageSize

class ImageSizeAdapter : JsonAdapter<ImageSize>() {
    override fun fromJson(reader: JsonReader): ImageSize? {
        val size = reader.nextString()
        if (size != null) {
            when (size) {
                "small" -> return ImageSize.SMALL
                "medium" -> return ImageSize.MEDIUM
                "large" -> return ImageSize.LARGE
            }
        }
        // "Small" or "xl" land here as UNKNOWN.
        return ImageSize.UNKNOWN
    }

    override fun toJson(writer: JsonWriter, value: ImageSize?) {
        writer.value(value.toString())
    }
}
