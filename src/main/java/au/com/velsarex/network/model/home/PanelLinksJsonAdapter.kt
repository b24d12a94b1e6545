/*
 * Converts PanelLinks to and from a JSON object with optional carousel and panels keys, sharing
 * one string adapter for both. fromJson records in a bit mask which keys appeared. With both
 * present it calls the plain constructor. Otherwise it calls the Kotlin defaults constructor,
 * looked up once by reflection and kept in constructorRef, so missing keys get PanelLinks' null
 * defaults.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PanelLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PanelLinks>() {
    @Volatile
    private var constructorRef: Constructor<PanelLinks>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("carousel", "panels")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "carousel")

    override fun fromJson(reader: JsonReader): PanelLinks {
        var carousel: String? = null
        var panels: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    carousel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    panels = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with the two low bits cleared, reached only when both keys were read.
        // If only carousel appeared, the mask is 0xFFFFFFFE and the reflective path runs.
        if (mask == 0xFFFFFFFC.toInt()) {
            return PanelLinks(
                carousel = carousel,
                panels = panels
            )
        } else {
            val localConstructor: Constructor<PanelLinks> = this.constructorRef ?:
                    PanelLinks::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                        this.constructorRef = it
                    }
            // A set bit here marks an absent key. For example, bit value 2 still set means panels
            // was missing, so the constructor substitutes its default.
            return localConstructor.newInstance(
                carousel,
                panels,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PanelLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Both keys are always written; null values are passed on to the adapter, and the writer's
        // null handling decides whether such a key is emitted.
        writer.beginObject()
        writer.name("carousel")
        this.nullableStringAdapter.toJson(writer, value.carousel)

        writer.name("panels")
        this.nullableStringAdapter.toJson(writer, value.panels)

        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PanelLinks").append(')')
    }
}
