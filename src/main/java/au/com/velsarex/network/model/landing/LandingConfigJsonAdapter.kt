/*
 * Reads and writes LandingConfig JSON, passing footer, headerImages, subtitle and title to
 * adapters obtained from the Moshi instance. fromJson tracks which keys appeared in a bit mask and
 * uses the plain constructor only when all four did. Otherwise the cached synthetic constructor
 * applies the class defaults to the missing ones. toJson emits the four names in a fixed order.
 */
package au.com.velsarex.network.model.landing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class LandingConfigJsonAdapter(moshi: Moshi) : JsonAdapter<LandingConfig>() {

    /**
     * Option indexes 0 to 3 map to footer, headerImages, subtitle and title in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("footer", "headerImages", "subtitle", "title")

    private val nullableLandingFooterAdapter: JsonAdapter<LandingFooter?> =
        moshi.adapter(LandingFooter::class.java, emptySet(), "footer")

    private val nullableLandingHeaderImagesAdapter: JsonAdapter<LandingHeaderImages?> =
        moshi.adapter(LandingHeaderImages::class.java, emptySet(), "headerImages")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subtitle")

    private val nullableLandingTitleAdapter: JsonAdapter<LandingTitle?> =
        moshi.adapter(LandingTitle::class.java, emptySet(), "title")

    /**
     * Looked up by reflection on the first partial object and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<LandingConfig>? = null

    override fun fromJson(reader: JsonReader): LandingConfig {
        var footer: LandingFooter? = null
        var headerImages: LandingHeaderImages? = null
        var subtitle: String? = null
        var title: LandingTitle? = null
        // Bits 0 to 3 stand for footer, headerImages, subtitle and title; a bit still set asks for
        // that property's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so footer becomes null rather
                    // than a default LandingFooter.
                    footer = nullableLandingFooterAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    headerImages = nullableLandingHeaderImagesAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    title = nullableLandingTitleAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped; a repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, meaning every key was present.
        return if (mask == -16) {
            LandingConfig(footer, headerImages, subtitle, title)
        } else {
            // Example: {"subtitle":"Hi"} gives mask -5, so footer, headerImages and title take
            // their defaults while subtitle is "Hi".
            val constr = constructorRef ?: LandingConfig::class.java.getDeclaredConstructor(
                LandingFooter::class.java, LandingHeaderImages::class.java, String::class.java,
                LandingTitle::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
            constr.newInstance(
                footer, headerImages, subtitle,
                title, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LandingConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("footer")
        nullableLandingFooterAdapter.toJson(writer, value.footer)
        writer.name("headerImages")
        nullableLandingHeaderImagesAdapter.toJson(writer, value.headerImages)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("title")
        nullableLandingTitleAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LandingConfig)"
}
