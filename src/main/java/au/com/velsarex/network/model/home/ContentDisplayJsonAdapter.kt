/*
 * Converts ContentDisplay objects to and from JSON objects with Moshi, handing each property's
 * value to a sub-adapter built once from the Moshi instance. Reading collects up to 18 properties
 * by name into locals and skips unknown names. It also records in a bitmask which properties
 * appeared, and that mask chooses between the primary constructor and a reflectively found
 * default-arguments constructor, which is cached after first use. Writing emits every property in
 * a fixed order under the same names that reading accepts, and rejects a null ContentDisplay
 * unless the adapter is wrapped with nullSafe().
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Generated using moshi-kotlin-codegen
 */
class ContentDisplayJsonAdapter(moshi: Moshi) : JsonAdapter<ContentDisplay>() {
    /**
     * The position of each name in this list is the value selectName returns. The order must
     * therefore match the when branches in fromJson and the bit each branch clears. A name not in
     * the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("castCrew",
        "colourThemes", "editorialLabel", "images", "infoLine", "synopsis", "headline",
        "headlineTag", "showHeadlineIcon", "resume", "tagLabel", "tagLine", "tags", "title",
        "type", "overlay", "startTimestamp", "alternateTitle")

    /**
     * The element type is kept through a parameterized type so that Moshi builds an adapter for
     * CastCrew items rather than for untyped values.
     */
    private val castCrewAdapter: JsonAdapter<List<CastCrew>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CastCrew::class.java),
            setOf(), "castCrew")

    private val colourThemesAdapter: JsonAdapter<ColourThemes?> =
        moshi.adapter(ColourThemes::class.java, setOf(), "colourThemes")

    /**
     * This one adapter serves every String property: editorialLabel, synopsis, headline,
     * headlineTag, tagLine, type, overlay, startTimestamp and alternateTitle.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "editorialLabel")

    private val imagesAdapter: JsonAdapter<Images?> =
        moshi.adapter(Images::class.java, setOf(), "images")

    /**
     * Built the same way as castCrewAdapter, with InfoLine as the element type.
     */
    private val infoLineAdapter: JsonAdapter<List<InfoLine>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, InfoLine::class.java),
            setOf(), "infoLine")

    /**
     * The boxed Boolean class is used so the adapter's type matches the nullable Boolean that
     * showHeadlineIcon is read into.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, setOf(), "showHeadlineIcon")

    private val resumeAdapter: JsonAdapter<Resume?> =
        moshi.adapter(Resume::class.java, setOf(), "resume")

    private val tagLabelAdapter: JsonAdapter<TagLabel?> =
        moshi.adapter(TagLabel::class.java, setOf(), "tagLabel")

    /**
     * Built the same way as castCrewAdapter, with String as the element type.
     */
    private val tagsAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            setOf(), "tags")

    private val titleAdapter: JsonAdapter<Title?> =
        moshi.adapter(Title::class.java, setOf(), "title")

    /**
     * Holds the reflective default-arguments constructor after its first lookup. It is volatile so
     * a value stored by one thread is visible to the others.
     */
    @Volatile private var constructorRef: Constructor<ContentDisplay>? = null

    /**
     * Every local starts as null, so a property missing from the JSON stays null until the
     * constructor choice after the loop decides whether a default replaces it.
     */
    override fun fromJson(reader: JsonReader): ContentDisplay? {
        var castCrew: List<CastCrew>? = null
        var colourThemes: ColourThemes? = null
        var editorialLabel: String? = null
        var images: Images? = null
        var infoLine: List<InfoLine>? = null
        var synopsis: String? = null
        var headline: String? = null
        var headlineTag: String? = null
        var showHeadlineIcon: Boolean? = null
        var resume: Resume? = null
        var tagLabel: TagLabel? = null
        var tagLine: String? = null
        var tags: List<String>? = null
        var title: Title? = null
        var type: String? = null
        var overlay: String? = null
        var startTimestamp: String? = null
        var alternateTitle: String? = null

        // All 32 bits start set, and each branch clears the bit at its property's index. In
        // Kotlin's default-arguments constructor a set bit means the default is used for that
        // parameter. For example, an object holding only title clears bit 13 (0x2000) and leaves
        // 0xffffdfff, so it takes the reflective path with defaults for the others.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice is read twice, and the later value wins because each
            // branch simply overwrites its local.
            when (reader.selectName(options)) {
                0 -> {
                    castCrew = castCrewAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    colourThemes = colourThemesAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    editorialLabel = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    images = imagesAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    infoLine = infoLineAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    synopsis = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    headline = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    headlineTag = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    showHeadlineIcon = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    resume = resumeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    tagLabel = tagLabelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    tagLine = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    tags = tagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    title = titleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    type = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    overlay = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> startTimestamp = stringAdapter.fromJson(reader)
                17 -> {
                    alternateTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value, including any nested object or array, is consumed so the
                    // loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // The loop ends only when hasNext reports no more names, so endObject here consumes the
        // closing brace of this object.
        reader.endObject()
        // Each of the first 16 properties and alternateTitle clears one bit of mask0 when read, so
        // the mask equals 0xfffd0000 only when all of bits 0 to 15 and 17 were cleared, that is
        // every property with a default was present. The primary constructor is then called directly; otherwise the
        // reflective path lets Kotlin apply defaults for the missing ones.
        return if (mask0 == 0xfffd0000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            ContentDisplay(
                castCrew,
                colourThemes,
                editorialLabel,
                images,
                infoLine,
                synopsis,
                headline,
                headlineTag,
                showHeadlineIcon,
                resume,
                tagLabel,
                tagLine,
                tags,
                title,
                type,
                overlay,
                startTimestamp,
                alternateTitle
            )
        } else {
            // The synthetic constructor takes the 18 properties, then the Int mask and a
            // DefaultConstructorMarker. The lookup is cached in a volatile field; two threads may
            // both resolve it, which only repeats the reflection work.
            val localConstructor: Constructor<ContentDisplay> = this.constructorRef ?:
                ContentDisplay::class.java.getDeclaredConstructor(List::class.java, ColourThemes::class.java,
                    String::class.java, Images::class.java, List::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaObjectType, Resume::class.java,
                    TagLabel::class.java, String::class.java, List::class.java, Title::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Integer.TYPE, DefaultConstructorMarker::class.java).also {
                    // Stores the constructor found on this call so that later reads skip the
                    // getDeclaredConstructor lookup.
                    this.constructorRef = it
                }
            // mask0 tells the constructor which of the 18 arguments to ignore in favour of their
            // defaults. The trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                castCrew,
                colourThemes,
                editorialLabel,
                images,
                infoLine,
                synopsis,
                headline,
                headlineTag,
                showHeadlineIcon,
                resume,
                tagLabel,
                tagLine,
                tags,
                title,
                type,
                overlay,
                startTimestamp,
                alternateTitle,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of producing JSON null; callers who need null output must use
     * nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: ContentDisplay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Properties are written in the same order as options. Null properties are not skipped
        // here but are passed to their sub-adapters like any other value.
        writer.beginObject()
        writer.name("castCrew")
        castCrewAdapter.toJson(writer, value.castCrew)
        writer.name("colourThemes")
        colourThemesAdapter.toJson(writer, value.colourThemes)
        writer.name("editorialLabel")
        stringAdapter.toJson(writer, value.editorialLabel)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("infoLine")
        infoLineAdapter.toJson(writer, value.infoLine)
        writer.name("synopsis")
        stringAdapter.toJson(writer, value.synopsis)
        writer.name("headline")
        stringAdapter.toJson(writer, value.headline)
        writer.name("headlineTag")
        stringAdapter.toJson(writer, value.headlineTag)
        writer.name("showHeadlineIcon")
        booleanAdapter.toJson(writer, value.showHeadlineIcon)
        writer.name("resume")
        resumeAdapter.toJson(writer, value.resume)
        writer.name("tagLabel")
        tagLabelAdapter.toJson(writer, value.tagLabel)
        writer.name("tagLine")
        stringAdapter.toJson(writer, value.tagLine)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("overlay")
        stringAdapter.toJson(writer, value.overlay)
        writer.name("startTimestamp")
        stringAdapter.toJson(writer, value.startTimestamp)
        writer.name("alternateTitle")
        stringAdapter.toJson(writer, value.alternateTitle)
        writer.endObject()
    }

    /**
     * Names the handled type when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ContentDisplay)"
}
