/*
 * A Moshi adapter that maps DRM's drmUrl to and from the JSON key com.widevine.alpha, using a
 * nested DRMUrl adapter. fromJson records in a bitmask whether that key appeared. If it did, the
 * plain constructor is used. Otherwise a cached reflective constructor lets DRM apply its own
 * default.
 */
package au.com.velsarex.network.player.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DRMJsonAdapter(moshi: Moshi) : JsonAdapter<DRM>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("com.widevine.alpha")

    private val nullableDRMUrlAdapter: JsonAdapter<DRMUrl?> =
        moshi.adapter(DRMUrl::class.java, emptySet(), "drmUrl")

    /**
     * Volatile, so a constructor cached by one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<DRM>? = null

    override fun fromJson(reader: JsonReader): DRM? {
        // A set bit means that parameter was not read. Starting at -1 marks everything missing,
        // and clearing bit 0 to get 0xfffffffe records that drmUrl was present, even as JSON null.
        var mask0 = -1
        var drmUrl: DRMUrl? = null
        reader.beginObject()
        while (reader.hasNext())
            when (reader.selectName(options)) {
                0 -> {
                    drmUrl = nullableDRMUrlAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return DRM(
                drmUrl
            )
        } else {
            val localConstructorRef = constructorRef
            // The defaults constructor takes the mask and a marker. With bit 0 still set, it
            // leaves drmUrl at its default of null.
            val constructor = localConstructorRef ?: DRM::class.java.getDeclaredConstructor(
                DRMUrl::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return constructor.newInstance(
                drmUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DRM?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("com.widevine.alpha")
        nullableDRMUrlAdapter.toJson(writer, value_.drmUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DRM").append(')')
    }
}
