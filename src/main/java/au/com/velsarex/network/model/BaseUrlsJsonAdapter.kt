/*
 * Converts BaseUrls to and from a JSON object of seven optional string keys, all through one
 * nullable-string adapter. Reading clears one mask bit per key seen, then uses the plain
 * constructor if all seven appeared, and otherwise a cached reflected constructor that fills the
 * rest with defaults. Writing always emits the seven names in a fixed order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseUrlsJsonAdapter(moshi: Moshi) : JsonAdapter<BaseUrls>() {
    /**
     * Each name's position is the index selectName returns and also the mask bit cleared for it,
     * so api is bit 0 and signUp is bit 6; reordering this list breaks that match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("api", "cdn", "play",
            "bingePlay", "profile", "billing", "signUp")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "api")

    /**
     * Looked up on the first read that has missing keys and reused after that; volatile so other
     * threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BaseUrls>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BaseUrls").append(')')
    }

    override fun fromJson(reader: JsonReader): BaseUrls {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null
        var result6: String? = null
        // Starts with all bits set; a low bit still set after the loop marks a key that never
        // appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the field becomes null rather
                    // than its default; a repeated key overwrites the earlier value.
                    result0 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    result1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    result2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    result3 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    result4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    result5 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    result6 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has only the low seven bits clear, so every key was seen.
        return if (mask0 == 0xffffff80.toInt()) {
            BaseUrls(
                api = result0,
                cdn = result1,
                play = result2,
                bingePlay = result3,
                profile = result4,
                billing = result5,
                signUp = result6
            )
        } else {
            // Kotlin's defaults constructor takes the seven values, then the mask, then a marker.
            // With only api and cdn present the mask is 0xfffffffc, so play through signUp take
            // their defaults.
            val localConstructor: Constructor<BaseUrls> = this.constructorRef ?:
            BaseUrls::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            localConstructor.newInstance(
                result0,
                result1,
                result2,
                result3,
                result4,
                result5,
                result6,
                mask0,
                null
            )
        }
    }


    override fun toJson(writer: JsonWriter, value: BaseUrls?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written even for null values; the writer's serializeNulls setting decides
        // whether those entries appear in the output.
        writer.name("api")
        nullableStringAdapter.toJson(writer, value.api)
        writer.name("cdn")
        nullableStringAdapter.toJson(writer, value.cdn)
        writer.name("play")
        nullableStringAdapter.toJson(writer, value.play)
        writer.name("bingePlay")
        nullableStringAdapter.toJson(writer, value.bingePlay)
        writer.name("profile")
        nullableStringAdapter.toJson(writer, value.profile)
        writer.name("billing")
        nullableStringAdapter.toJson(writer, value.billing)
        writer.name("signUp")
        nullableStringAdapter.toJson(writer, value.signUp)
        writer.endObject()
    }
}
