/*
 * Converts CopyText to and from a JSON object with the keys header, body and avatar, all handled
 * by one nullable String adapter. fromJson records in a bitmask which keys it saw. It calls the
 * plain constructor when all three were present, and otherwise the Kotlin defaults constructor,
 * found by reflection and cached in constructorRef. toJson writes the three keys in a fixed order
 * and rejects a null CopyText.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class CopyTextJsonAdapter(moshi: Moshi) : JsonAdapter<CopyText>() {
    /**
     * selectName returns an index into this list, so the when branches 0, 1 and 2 depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "body", "avatar")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "header")

    @Volatile
    private var constructorRef: Constructor<CopyText>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CopyText {
        reader.beginObject()
        // Every bit starts set, and reading a key clears its bit. A bit still set at the end means
        // that parameter was absent and takes its default.
        var mask0 = -1
        var header: String? = null
        var collection: String? = null
        var collection2: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    header = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // kept rather than replaced by a default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    collection = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    collection2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, meaning all three keys were present. If only header
        // is present, mask0 ends as -2, bits 1 and 2 stay set, and body and avatar get their
        // defaults.
        return if (mask0 == -8) {
            CopyText(header, collection, collection2)
        } else {
            // Some fields were missing, so the synthetic defaults constructor fills them in
            val constructor: Constructor<CopyText>? = this.constructorRef
                ?: CopyText::class.java!!.getDeclaredConstructor(
                    *arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER!!
                    )
                ).also {
                    this.constructorRef = it
                }
            val arrayOfNulls = arrayOfNulls<Any>(5)
            arrayOfNulls[0] = header
            arrayOfNulls[1] = collection
            arrayOfNulls[2] = collection2
            arrayOfNulls[3] = Integer.valueOf(mask0)
            arrayOfNulls[4] = null
            constructor!!.newInstance(*arrayOfNulls)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, CopyText: CopyText?) {
        if (CopyText == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        nullableStringAdapter.toJson(writer, CopyText.header)
        writer.name("body")
        nullableStringAdapter.toJson(writer, CopyText.body)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, CopyText.avatar)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter").append("(").append("CopyText").append(")")
        return sb.toString()
    }
}
