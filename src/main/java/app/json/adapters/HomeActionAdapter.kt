/*
 * Moshi adapter mapping a JSON string onto ButtonType by exact match, with UNKNOWN for any string
 * it does not list, and writing values back via toString.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import app.model.ButtonType

class HomeActionAdapter : JsonAdapter<ButtonType>() {
    override fun fromJson(reader: JsonReader): ButtonType? {
        val layout = reader.nextString()
        if (layout != null) {
            // Both "soon" and "comingsoon" give COMINGSOON, so toJson cannot tell which was read;
            // "surpriseMe" must match its capital M exactly.
            when (layout) {
                "main" -> return ButtonType.MAIN
                "resume" -> return ButtonType.RESUME
                "start" -> return ButtonType.START
                "soon" -> return ButtonType.COMINGSOON
                "comingsoon" -> return ButtonType.COMINGSOON
                "watchlist" -> return ButtonType.WATCHLIST
                "live" -> return ButtonType.LIVE
                "trailer" -> return ButtonType.TRAILER
                "surpriseMe" -> return ButtonType.SURPRISEME
            }
        }
        return ButtonType.UNKNOWN
    }

    override fun toJson(writer: JsonWriter, value: ButtonType?) {
        writer.value(value.toString())
    }
}
