/*
 * Streams LandingFooter to and from JSON through a string adapter for link and a list adapter for
 * text. fromJson notes each key it finds in a two-bit mask and uses that mask to choose the direct
 * constructor or the cached synthetic defaults constructor. toJson writes link, then text.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class LandingFooterJsonAdapter(moshi: Moshi) : JsonAdapter<LandingFooter>() {

    private val options: JsonReader.Options = JsonReader.Options.of("link", "text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "link")

    private val nullableListOfLandingFooterTextAdapter: JsonAdapter<List<LandingFooterText>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LandingFooterText::class.java), emptySet(), "text"
        )

    @Volatile
    private var constructorRef: Constructor<LandingFooter>? = null

    override fun fromJson(reader: JsonReader): LandingFooter {
        var link: String? = null
        var text: List<LandingFooterText>? = null
        // Bit 0 is link and bit 1 is text; bits still set after reading request the class default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // JSON null for text yields a null list, not the emptyList() default, because
                    // the bit is cleared.
                    text = nullableListOfLandingFooterTextAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared, so both keys were read.
        return if (mask == -4) {
            LandingFooter(link, text)
        } else {
            // Example: {"link":"x"} leaves mask -3, so the synthetic constructor substitutes
            // emptyList() for text.
            val constr = constructorRef ?: LandingFooter::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
            constr.newInstance(link, text, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LandingFooter?) {
        // Writing a null footer throws; wrap the adapter with nullSafe() to emit JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("text")
        nullableListOfLandingFooterTextAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LandingFooter)"
}
