/*
 * Converts Links to and from a JSON object with seven string keys. fromJson matches each incoming
 * name to its index in the options table, stores the value in that field and skips unknown names.
 * It builds the Links only after the closing brace. toJson writes all seven keys in a fixed order
 * through one shared nullable string adapter, and it rejects a null Links.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LinksJsonAdapter(moshi: Moshi) : JsonAdapter<Links>() {
    /**
     * Positions 0 to 6 are hud through surpriseMe. The numbered branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hud",
            "next",
            "panels",
            "parent",
            "related",
            "watchlist",
            "surpriseMe")

    /**
     * One adapter handles all seven fields. The "hud" argument is only the label given to Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "hud")

    override fun fromJson(reader: JsonReader): Links {
        return reader.run {
            beginObject()
            var hud: String? = null
            var next: String? = null
            var panels: String? = null
            var parent: String? = null
            var related: String? = null
            var watchlist: String? = null
            var surpriseMe: String? = null
            // The loop runs until the object has no more names. Each field starts as null, so any
            // missing key stays null in the result.
            while (hasNext()) {
                // For example, "watchlist" gives 5 and sets the watchlist field, and an unlisted
                // key such as "self" gives -1.
                when (reader.selectName(options)) {
                    0 -> hud = nullableStringAdapter.fromJson(this)
                    1 -> next = nullableStringAdapter.fromJson(this)
                    2 -> panels = nullableStringAdapter.fromJson(this)
                    3 -> parent = nullableStringAdapter.fromJson(this)
                    4 -> related = nullableStringAdapter.fromJson(this)
                    5 -> watchlist = nullableStringAdapter.fromJson(this)
                    6 -> surpriseMe = nullableStringAdapter.fromJson(this)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            endObject()
            Links(
                    hud = hud,
                    next = next,
                    panels = panels,
                    parent = parent,
                    related = related,
                    watchlist = watchlist,
                    surpriseMe = surpriseMe
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Links?) {
        writer.run {
            // Writing requires a non-null Links. nullSafe wrapping supplies null handling.
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Keys are written in the options order whatever order they had on input.
            beginObject()
            name("hud")
            nullableStringAdapter.toJson(writer, value_.hud)
            name("next")
            nullableStringAdapter.toJson(writer, value_.next)
            name("panels")
            nullableStringAdapter.toJson(writer, value_.panels)
            name("parent")
            nullableStringAdapter.toJson(writer, value_.parent)
            name("related")
            nullableStringAdapter.toJson(writer, value_.related)
            name("watchlist")
            nullableStringAdapter.toJson(writer, value_.watchlist)
            name("surpriseMe")
            nullableStringAdapter.toJson(writer, value_.surpriseMe)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(Links)"
}
