/*
 * Reads and writes CarouselTracking as a JSON object with two optional string-to-string map keys,
 * both handled by one shared map adapter. Reading records which keys it saw in a bitmask and
 * builds the object directly when both appeared, or otherwise through the cached Kotlin defaults
 * constructor. Writing emits both keys in a fixed order.
 */
package au.com.velsarex.network.model.analytics.carousel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [CarouselTracking].
 */
class CarouselTrackingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CarouselTracking>() {
    /**
     * Caches the defaults constructor after the first reflective lookup; it is volatile so other
     * threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<CarouselTracking>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "standard",
            "hero"
        )
    /**
     * One adapter serves both standard and hero because they share a type. MutableMap maps to
     * java.util.Map, the same Java type as Kotlin's Map.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java),
        emptySet(), "standard")

    override fun fromJson(reader: JsonReader): CarouselTracking {
        var standard: Map<String, String>? = null
        var hero: Map<String, String>? = null
        reader.beginObject()
        // Every bit starts set. Reading standard clears bit 0 and reading hero clears bit 1, even
        // when the value is a JSON null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    standard = nullableMapOfStringStringAdapter.fromJson(reader)
                    // clear bit 0: standard was present
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    hero = nullableMapOfStringStringAdapter.fromJson(reader)
                    // clear bit 1: hero was present
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both cleared. Example: an object with only hero leaves
        // 0xfffffffd, so the defaults constructor gets bit 0 set and uses the default for
        // standard.
        return if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            CarouselTracking(
                standard = standard,
                hero = hero
            )
        } else {
            val localConstructor: Constructor<CarouselTracking> = this.constructorRef ?:
                CarouselTracking::class.java.getDeclaredConstructor(
                    MutableMap::class.java,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the constructor's marker parameter.
            localConstructor.newInstance(
                standard,
                hero,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CarouselTracking?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("standard")
        nullableMapOfStringStringAdapter.toJson(writer, value.standard)
        writer.name("hero")
        nullableMapOfStringStringAdapter.toJson(writer, value.hero)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append('(').append("CarouselTracking").append(')')
    }
}
