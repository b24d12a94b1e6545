/*
 * Converts TagLabel to and from JSON with Moshi. fromJson picks out the keys active and title by
 * their index in options, skips any other key, and notes in mask0 which of the two keys arrived.
 * When both keys arrive it uses the primary constructor, and otherwise it uses the reflective
 * defaults constructor cached in constructorRef. toJson writes both keys and rejects a null
 * TagLabel.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagLabelJsonAdapter(moshi: Moshi) : JsonAdapter<TagLabel>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("active", "title")
    /**
     * Requests the boxed Boolean type, so a JSON null yields a null active.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<TagLabel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TagLabel)"

    override fun fromJson(reader: JsonReader): TagLabel {
        reader.beginObject()
        // A set bit means "apply the default", where bit 0 is active and bit 1 is title, and
        // reading either key clears its bit even for a JSON null.
        var mask0 = -1
        var active: Boolean? = null
        var title: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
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
            // -4 equals ~0x3, meaning both keys were read. For example, {"active":true} leaves bit
            // 1 set, so mask0 is -3, and title takes its default of null through the reflective
            // path.
            return TagLabel(
                    active,
                    title
            )
        } else {
            val localConstructor: Constructor<TagLabel> = this.constructorRef
                ?: TagLabel::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are passed in the order of the looked-up parameters: the two
            // properties, then the mask, then null for the marker.
            return localConstructor.newInstance(active, title, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TagLabel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
