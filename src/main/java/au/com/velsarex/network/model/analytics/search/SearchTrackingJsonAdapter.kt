/*
 * Reads and writes SearchTracking as a JSON object with three optional keys, each a
 * string-to-string map handled by one shared map adapter. Reading records in a bit mask which keys
 * appeared. When all three did, the plain constructor is called. Otherwise a reflectively found
 * constructor that takes the mask fills the missing ones with their null defaults. Writing always
 * emits the three keys in order.
 */
package au.com.velsarex.network.model.analytics.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<SearchTracking>() {

    @Volatile
    private var constructorRef: Constructor<SearchTracking>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "searchClick",
        "searchResults",
        "searchResultClick"
    )

    /**
     * Built from a parameterized Map<String, String> type so the values are read as strings. The
     * same adapter is shared by all three properties.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "searchClick"
        )

    override fun fromJson(reader: JsonReader): SearchTracking {
        var searchClick: Map<String, String>? = null
        var searchResults: Map<String, String>? = null
        var searchResultClick: Map<String, String>? = null
        // Each property that is read clears its bit; when all are cleared the primary constructor is used
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for unknown keys without consuming the name, so the -1 branch
            // skips the name and then its value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and stored, and the bit is still cleared, so an
                    // explicit null counts as a read key.
                    searchClick = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    searchResults = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    searchResultClick = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared. Example: input holding only searchClick leaves mask0
        // at -2, so the branch below runs and searchResults and searchResultClick take their null
        // defaults.
        if (mask0 == -8) {
            return SearchTracking(searchClick, searchResults, searchResultClick)
        } else {
            // Synthetic defaults constructor: the mask tells which parameters take their default value
            val localConstructor: Constructor<SearchTracking> = this.constructorRef
                ?: SearchTracking::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Map::class.java,
                    Map::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The constructor is looked up once and then reused through the volatile cache. The
            // mask tells it which parameters to default, and the final null fills the marker
            // parameter.
            return localConstructor.newInstance(searchClick, searchResults, searchResultClick, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SearchTracking?) {
        if (value == null) {
            // Null input throws instead of writing JSON null, so wrap with nullSafe() for nullable
            // values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each key name is written before its map is handed to the adapter, including when the map
        // is null.
        writer.name("searchClick")
        nullableMapOfStringStringAdapter.toJson(writer, value.searchClick)
        writer.name("searchResults")
        nullableMapOfStringStringAdapter.toJson(writer, value.searchResults)
        writer.name("searchResultClick")
        nullableMapOfStringStringAdapter.toJson(writer, value.searchResultClick)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchTracking)"
}
