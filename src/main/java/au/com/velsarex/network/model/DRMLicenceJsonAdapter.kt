/*
 * Converts DRMLicence to and from a JSON object whose only known key is the literal name
 * com.widevine.alpha. fromJson skips every other key and records in a bitmask whether that key
 * appeared. It then builds the object directly or through the cached Kotlin defaults constructor.
 * toJson always writes the key and rejects a null value.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class DRMLicenceJsonAdapter(moshi: Moshi) : JsonAdapter<DRMLicence>() {

    /**
     * The dots belong to one key name, so this matches a top-level key spelled exactly this way,
     * not a nested path.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("com.widevine.alpha")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "drmUrl")

    @Volatile
    private var constructorRef: Constructor<DRMLicence>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DRMLicence {
        reader.beginObject()
        var mask0 = -1
        var drmUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    drmUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so the key was present. For {} mask0 stays -1, and the
        // defaults constructor gives drmUrl its declared default of null, the same result an
        // explicit null gives.
        return if (mask0 == -2) {
            DRMLicence(drmUrl)
        } else {
            // The field was missing, so the synthetic defaults constructor fills it in
            val constructor = this.constructorRef ?:
            DRMLicence::class.java!!.getDeclaredConstructor(*arrayOf<Class<*>>(String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER!!)).also {
                this.constructorRef = it
            }
            // Arguments follow the reflected signature: the field, then the mask boxed as an
            // Integer, then null for the marker parameter.
            val arrayOfNulls = arrayOfNulls<Any>(3)
            arrayOfNulls[0] = drmUrl
            arrayOfNulls[1] = mask0
            arrayOfNulls[2] = null
            constructor!!.newInstance(*arrayOfNulls)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter,
                        DRMLicence: DRMLicence?) {
        if(DRMLicence == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
        writer.beginObject()
        writer.name("com.widevine.alpha")
        nullableStringAdapter.toJson(writer, DRMLicence.drmUrl)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter").append("(").append("DRMLicence").append(")")
        return sb.toString()
    }

}
