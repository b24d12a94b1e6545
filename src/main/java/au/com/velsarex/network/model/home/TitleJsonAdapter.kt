/*
 * Converts Title to and from JSON by streaming the object's four keys through delegate adapters.
 * fromJson reads keys in any order and records in a bit mask which defaulted properties arrived.
 * It then builds Title either directly or through Kotlin's synthetic defaults constructor, which
 * is cached after the first lookup. toJson writes every property by name in declaration order.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class TitleJsonAdapter(moshi: Moshi) : JsonAdapter<Title>() {

    /**
     * The index order here fixes the when branches in fromJson: 0 lines, 1 type, 2 value, 3 size.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lines", "type", "value", "size")

    private val nullableListOfLineAdapter: JsonAdapter<List<Line>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Line::class.java), emptySet(), "lines")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<Title>? = null

    override fun fromJson(reader: JsonReader): Title {
        var lines: List<Line>? = null
        var type: String? = null
        var value: String? = null
        var size: String? = null
        // Reading a key clears its bit, and bits left set make the synthetic constructor use that
        // parameter's default. Size has no default, so it has no bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lines = nullableListOfLineAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> size = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, meaning lines, type and value all arrived.
        return if (mask == -8) {
            Title(lines, type, value, size)
        } else {
            // Example: if only "type" is present the mask is -3, so lines and value take their
            // null defaults; the trailing null fills the marker parameter.
            val constr = constructorRef ?: Title::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
            constr.newInstance(
                lines,
                type,
                value,
                size,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Title?) {
        // Null input throws; callers wanting JSON null wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lines")
        nullableListOfLineAdapter.toJson(writer, value.lines)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("size")
        nullableStringAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Title)"
}
