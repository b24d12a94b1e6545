/*
 * Converts ContentLinks to and from a JSON object with three optional string fields. fromJson
 * reads the names in any order, keeps each value in a local, and records which fields appeared in
 * a bit mask. It then builds the object with the plain constructor, or with Kotlin's
 * default-argument constructor, which it finds by reflection and caches, when some fields are
 * missing. toJson always writes all three names in a fixed order.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentLinksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentLinks>() {
    /**
     * The index of each name here is what selectName returns: autoPlay is 0, playback is 1 and
     * related is 2. This order must match the when branches and the mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("autoPlay", "playback",
        "related")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "autoPlay")

    /**
     * The constructor is looked up on first use and kept, so reflection runs once. Volatile makes
     * the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ContentLinks>? = null

    override fun fromJson(reader: JsonReader): ContentLinks {
        var result: ContentLinks? = null
        // Every bit starts set, and reading a field clears its bit, so a bit still set means that
        // parameter was absent and takes its default. A JSON null still clears the bit and passes
        // null.
        var mask0 = -1
        reader.beginObject()
        var autoPlay: String? = null
        var playback: String? = null
        var related: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    autoPlay = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    playback = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    related = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"autoPlay":"x"} leaves the mask at 0xfffffffe rather than 0xfffffff8. The else
        // branch runs, and the set bits 1 and 2 make playback and related take their defaults.
        result = if (mask0 == 0xfffffff8.toInt()) {
            ContentLinks(
                autoPlay = autoPlay,
                playback = playback,
                related = related
            )
        } else {
            // This constructor takes the three values, then the mask, then a marker argument that
            // is passed as null.
            val localConstructor = this.constructorRef ?:
            ContentLinks::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                autoPlay, 
                playback, 
                related, 
                mask0, 
                null
            )
        }
        return result
    }

    /**
     * The writer's serializeNulls setting decides whether a null field is written as null or left
     * out.
     */
    override fun toJson(writer: JsonWriter, value: ContentLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoPlay")
        this.nullableStringAdapter.toJson(writer, value.autoPlay)
        writer.name("playback")
        this.nullableStringAdapter.toJson(writer, value.playback)
        writer.name("related")
        this.nullableStringAdapter.toJson(writer, value.related)
        writer.endObject()
    }

    /**
     * Capacity 34 equals the finished length: 21 characters of prefix, 12 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
            StringBuilder(34)
                    .append("GeneratedJsonAdapter(").append("ContentLinks").append(')')
                    .toString()
}
