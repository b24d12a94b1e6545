/*
 * Converts between JSON objects and ContentData with Moshi, passing each nested field to an
 * adapter that the Moshi instance supplies. fromJson matches keys against a fixed name table by
 * index and records in a bit mask which of the seven properties appeared. When all seven appeared
 * it calls the plain constructor; otherwise it calls a cached reflective constructor that fills
 * the missing ones from ContentData's defaults. toJson writes the same seven keys in the same
 * order, so the key table, the when branches and the written names must stay aligned.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ContentDataJsonAdapter(moshi: Moshi) : JsonAdapter<ContentData>() {

    @Volatile
    private lateinit  var constructorRef: Constructor<ContentData>

    /**
     * selectName returns the index of the matched entry, so this order fixes the branch numbers
     * and mask bits in fromJson. The JSON keys "clickthrough" and "links" differ from the property
     * names clickThrough and contentLinks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "clickthrough", "contentDisplay", "contentType",
        "playback", "id", "links", "type"
    )

    private val nullableClickThroughAdapter: JsonAdapter<ClickThrough?> = moshi.adapter(
        ClickThrough::class.java,
        emptySet(), "clickThrough"
    )

    private val nullableContentDisplayAdapter: JsonAdapter<ContentDisplay?> = moshi.adapter(
        ContentDisplay::class.java,
        emptySet(), "contentDisplay"
    )

    /**
     * Shared by contentType, id and type, the three String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "contentType"
    )

    private val nullablePlayBackAdapter: JsonAdapter<PlayBack?> = moshi.adapter(
        PlayBack::class.java, emptySet(),
        "playback"
    )

    private val nullableContentLinksAdapter: JsonAdapter<ContentLinks?> = moshi.adapter(
        ContentLinks::class.java, emptySet(),
        "contentLinks"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ContentData)"

    override fun fromJson(reader: JsonReader): ContentData? {
        // Each bit still set marks a property that was absent and takes its default value
        var mask: Int = -1
        var clickThrough: ClickThrough? = null
        var contentDisplay: ContentDisplay? = null
        var contentType: String? = null
        var playback: PlayBack? = null
        var id: String? = null
        var contentLinks: ContentLinks? = null
        var type: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            // An unknown key returns -1 and is skipped along with its value. A repeated key
            // overwrites the earlier value. A JSON null decodes to null and still clears the bit,
            // so an explicit null replaces the property's default.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clickThrough = nullableClickThroughAdapter.fromJson(reader)
                    // Branch n clears bit n: 0xfffffffe is all ones except bit 0, 0xfffffffd is
                    // all ones except bit 1, and so on up to bit 6 for type.
                    mask = (mask and 0xfffffffe.toInt())
                }
                1 -> {
                    contentDisplay = nullableContentDisplayAdapter.fromJson(reader)
                    mask = (mask and 0xfffffffd.toInt())
                }
                2 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 0xfffffffb.toInt())
                }
                3 -> {
                    playback = nullablePlayBackAdapter.fromJson(reader)
                    mask = (mask and 0xfffffff7.toInt())
                }
                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 0xffffffef.toInt())
                }
                5 -> {
                    contentLinks = nullableContentLinksAdapter.fromJson(reader)
                    mask = (mask and 0xffffffdf.toInt())
                }
                6 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = (mask and 0xffffffbf.toInt())
                }
            }
        }

        reader.endObject()
        // 0xffffff80 has exactly the low seven bits cleared, meaning every key was seen, so no
        // defaults are needed.
        return if (mask == 0xffffff80.toInt()) {
            ContentData(clickThrough, contentDisplay, contentType, playback, id, contentLinks, type)
        } else {
            // Looks up the constructor that takes the seven properties plus an int mask and a
            // marker, which Kotlin uses to apply defaults to parameters whose mask bit is set. For
            // example, if only "id" and "type" are present, the mask is 0xffffffaf, so bits 0–3
            // and 5 stay set and those five parameters get their defaults.
            val constructor = if(this::constructorRef.isInitialized)  this.constructorRef
            else {ContentData::class.java.getDeclaredConstructor(
                ClickThrough::class.java, ContentDisplay::class.java, String::class.java,
                PlayBack::class.java, String::class.java, ContentLinks::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
            }
            constructor.newInstance(
                clickThrough, contentDisplay, contentType, playback, id,
                contentLinks, type, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ContentData?) {
        // Rejects null instead of writing a JSON null; a nullSafe() wrapper handles null before
        // this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its property is null; whether a null entry stays in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("clickthrough")
        nullableClickThroughAdapter.toJson(writer, value_.clickThrough)
        writer.name("contentDisplay")
        nullableContentDisplayAdapter.toJson(writer, value_.contentDisplay)
        writer.name("contentType")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.name("playback")
        nullablePlayBackAdapter.toJson(writer, value_.playback)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("links")
        nullableContentLinksAdapter.toJson(writer, value_.contentLinks)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
