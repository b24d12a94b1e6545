/*
 * Converts Resume to and from JSON with Moshi. fromJson matches percentage and label by index,
 * skips any other key, and records in mask0 which keys it saw. When both keys appear it calls the
 * constructor directly, and otherwise it calls the cached reflective defaults constructor. toJson
 * writes both keys in order and throws on a null Resume.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResumeJsonAdapter(moshi: Moshi) : JsonAdapter<Resume>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("percentage", "label")
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "percentage")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "label")

    @Volatile
    private var constructorRef: Constructor<Resume>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Resume)"

    override fun fromJson(reader: JsonReader): Resume {
        reader.beginObject()
        // A set bit means "apply the default", where bit 0 is percentage and bit 1 is label, and a
        // key clears its bit even when its value is JSON null.
        var mask0 = -1
        var percentage: Int? = null
        var label: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    percentage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted fields were read: call the constructor directly, else let it apply defaults
        if (mask0 == -4) {
            // -4 equals ~0x3, meaning both bits are cleared. For example, {"label":"x"} leaves bit
            // 0 set, so mask0 is -3, and the reflective path gives percentage its default of null.
            return Resume(
                percentage,
                label
            )
        } else {
            val localConstructor: Constructor<Resume> = this.constructorRef
                ?: Resume::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the looked-up parameter order: the two properties, then the
            // mask, then null for the marker parameter.
            return localConstructor.newInstance(percentage, label, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Resume?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentage")
        nullableIntAdapter.toJson(writer, value.percentage)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.endObject()
    }
}
