/*
 * Reads and writes Meta as a JSON object with five optional string keys, all handled by one shared
 * string adapter. fromJson fills locals and a bit mask while it scans the keys. It then builds
 * Meta through the ordinary constructor when every key appeared. Otherwise it uses the Kotlin
 * defaults constructor, found by reflection and cached in constructorRef, so absent keys take
 * Meta's declared defaults. toJson writes the same five keys in a fixed order.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meta>() {
    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    /**
     * selectName returns the index of the matched key in this list, so the order here must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageDescription", "pageTitle",
            "socialDescription", "socialImage", "socialTitle")

    /**
     * The name argument only feeds Moshi's error messages; this one adapter decodes all five
     * string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "pageDescription")

    override fun fromJson(reader: JsonReader): Meta {
        var pageDescription: String? = null
        var pageTitle: String? = null
        var socialDescription: String? = null
        var socialImage: String? = null
        var socialTitle: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pageDescription = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so Meta receives null rather
                    // than its default; a repeated key overwrites the earlier value.
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    pageTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    socialDescription = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    socialImage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    socialTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                -1 -> {
                    // Keys not in options are dropped along with their values, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the five low bits can be cleared, so this matches exactly when every key was seen.
        // Example: JSON with only pageTitle leaves the mask at 0xFFFFFFFD, so the reflective path
        // runs.
        if (mask == 0xFFFFFFE0.toInt()) {
            return Meta(
                pageDescription = pageDescription,
                pageTitle = pageTitle,
                socialDescription = socialDescription,
                socialImage = socialImage,
                socialTitle = socialTitle
            )
        } else {
            val localConstructor: Constructor<Meta> = this.constructorRef ?:
                    Meta::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // Set bits in mask tell the defaults constructor which parameters to replace with
            // Meta's defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    pageDescription,
                    pageTitle,
                    socialDescription,
                    socialImage,
                    socialTitle,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("pageDescription")
        this.nullableStringAdapter.toJson(writer, value.pageDescription)

        writer.name("pageTitle")
        this.nullableStringAdapter.toJson(writer, value.pageTitle)

        writer.name("socialDescription")
        this.nullableStringAdapter.toJson(writer, value.socialDescription)

        writer.name("socialImage")
        this.nullableStringAdapter.toJson(writer, value.socialImage)

        writer.name("socialTitle")
        this.nullableStringAdapter.toJson(writer, value.socialTitle)

        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Meta").append(')')
    }
}
