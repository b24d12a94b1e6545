/*
 * Converts BarrelMenuConfig to and from JSON with Moshi, reading only the "panels" key and
 * skipping any other key. fromJson records in a bitmask whether panels was seen, then builds the
 * object either directly or through the Kotlin defaults constructor. That constructor is looked up
 * by reflection once and cached in a volatile field shared across calls.
 */
package au.com.velsarex.network.model

import au.com.velsarex.network.model.home.CarouselCategory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BarrelMenuConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BarrelMenuConfig>() {

    private val options: JsonReader.Options = JsonReader.Options.of("panels")

    private val nullableListOfCarouselCategoryAdapter: JsonAdapter<List<CarouselCategory>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CarouselCategory::class.java), emptySet(), "panels")

    /**
     * Volatile, so a constructor found on one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BarrelMenuConfig>? = null

    /**
     * Uses the primary constructor when every field was present, otherwise the
     * synthetic defaults constructor with the mask of missing fields.
     */
    override fun fromJson(reader: JsonReader): BarrelMenuConfig {
        reader.beginObject()
        // Bit 0 set means panels was not seen; the mask starts at -1, with all bits set.
        var i = -1
        var result0: List<CarouselCategory>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = nullableListOfCarouselCategoryAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2, marking panels as present even when its
                    // JSON value is null.
                    i = i and 1.inv()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means panels was read, so the primary constructor takes result0 as it is.
        if (i == -2) {
            return BarrelMenuConfig(
                result0
            )
        }
        var constructor = constructorRef
        if (constructor == null) {
            constructor = BarrelMenuConfig::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        }
        // Passing mask -1 with a null marker makes the constructor apply the declared default for
        // panels.
        return constructor.newInstance(result0, i, null)
    }

    override fun toJson(writer: JsonWriter, value_: BarrelMenuConfig?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("panels")
        // The panels key is written on every call, whatever the list holds.
        nullableListOfCarouselCategoryAdapter.toJson(writer, value_.panels)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BarrelMenuConfig)"
}
