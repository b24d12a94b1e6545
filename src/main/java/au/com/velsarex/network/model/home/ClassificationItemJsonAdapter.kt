/*
 * Parses and writes ClassificationItem as a JSON object with optional type and value properties.
 * It hands the enum to whatever adapter Moshi supplies for ClassificationType and the string to a
 * nullable String adapter, and it skips unknown keys.
 */
package au.com.velsarex.network.model.home

import app.model.ClassificationType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class ClassificationItemJsonAdapter(moshi: Moshi) : JsonAdapter<ClassificationItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

    private val nullableClassificationItemTypeAdapter: JsonAdapter<ClassificationType?> =
        moshi.adapter(ClassificationType::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): ClassificationItem {
        var type: ClassificationType? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Absent keys and explicit nulls both leave null, which equals the constructor
                // defaults, so no presence mask or default-arguments constructor is needed.
                0 -> type = nullableClassificationItemTypeAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClassificationItem(
            type = type,
            value = value
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClassificationItem?) {
        // Only non-null items are written here; a null throws, and wrapping this adapter with
        // nullSafe() handles null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are named even when their values are null, and the writer's settings decide
        // whether a null value appears in the output.
        writer.name("type")
        nullableClassificationItemTypeAdapter.toJson(writer, value_.type)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ClassificationItem").append(')')
    }
}
