/*
 * Converts Home to and from a JSON object with optional "meta" and "panels" keys, handing each
 * value to a nested adapter taken from the Moshi instance. fromJson collects the values in any
 * order and tracks which keys appeared in a bit mask. It then calls either the plain constructor
 * or the reflected default-argument constructor. toJson writes both keys in a fixed order.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Home>() {
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "panels")

    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java,
        emptySet(), "meta")

    /**
     * Types.newParameterizedType builds the List<CarouselCategory> type, so Moshi returns a list
     * adapter that decodes each element as a CarouselCategory.
     */
    private val nullableListOfCarouselCategoryAdapter: JsonAdapter<List<CarouselCategory>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CarouselCategory::class.java),
            emptySet(), "panels")

    @Volatile
    private var constructorRef: Constructor<Home>? = null

    override fun fromJson(reader: JsonReader): Home {
        var result: Home? = null
        // Bit 0 stands for meta and bit 1 for panels. A key that appears clears its bit, and a
        // repeated key only overwrites the value.
        var mask0 = -1
        reader.beginObject()
        var meta: Meta? = null
        var panels: List<CarouselCategory>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    meta = this.nullableMetaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    panels = this.nullableListOfCarouselCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"panels":[]} gives a mask of 0xfffffffd. Bit 0 stays set, so the reflected
        // constructor is used and meta takes its default.
        result = if (mask0 == 0xfffffffc.toInt()) {
            Home(
                meta = meta,
                panels = panels
            )
        } else {
            val localConstructor = this.constructorRef ?:
            Home::class.java.getDeclaredConstructor(Meta::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                meta, 
                panels, 
                mask0, 
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: Home?) {
        // A null value throws instead of being written as JSON null. Wrapping the adapter with
        // nullSafe allows null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        this.nullableMetaAdapter.toJson(writer, value.meta)
        writer.name("panels")
        this.nullableListOfCarouselCategoryAdapter.toJson(writer, value.panels)
        writer.endObject()
    }

    override fun toString(): String =
            StringBuilder(26)
                    .append("GeneratedJsonAdapter(").append("Home").append(')')
                    .toString()
}
