/*
 * Converts CarouselCategory to and from JSON through Moshi. fromJson walks the object's keys and
 * matches each known name by its position in options. It passes each value to a delegate adapter
 * for that property's type and records in a bit mask which properties appeared. Unknown keys are
 * skipped. If every property appeared, it calls the primary constructor. Otherwise it calls
 * Kotlin's defaults constructor, found by reflection and cached in constructorRef. toJson writes
 * every property under its JSON name in a fixed order.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

import app.model.CategoryType

class CarouselCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<CarouselCategory>() {
    /**
     * Filled the first time fromJson takes the defaults path and reused after that. Volatile makes
     * a reference stored by one thread visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CarouselCategory>? = null

    /**
     * Positions in this list are the indexes that selectName returns, so the when branches and
     * mask bits in fromJson follow this order. These are JSON keys, not property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contents", "id", "links", "panelType",
        "personalised", "title", "subtitle", "countdown", "query", "resultCount", "index",
        "info")
    /**
     * There is one delegate per distinct property type; the String? and Int? adapters are each
     * shared by several properties.
     */
    private val nullableListOfContentAdapter: JsonAdapter<List<Content>> =
        moshi.adapter<List<Content>>(Types.newParameterizedType(List::class.java,
        Content::class.java), emptySet<Annotation>(), "contents")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "id")
    private val nullablePanelLinksAdapter: JsonAdapter<PanelLinks?> =
        moshi.adapter<PanelLinks?>(PanelLinks::class.java, emptySet<Annotation>(),
        "panelLinks")
    private val nullableCategoryTypeAdapter: JsonAdapter<CategoryType?> =
        moshi.adapter<CategoryType?>(CategoryType::class.java, emptySet<Annotation>(),
        "categoryType")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet<Annotation>(), "personalised")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet<Annotation>(), "countdown")
    /**
     * A primitive int adapter, because index cannot hold null; a JSON null for it is rejected in
     * fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet<Annotation>(), "index")
    private val nullableCategoryInfoAdapter: JsonAdapter<CategoryInfo?> =
        moshi.adapter<CategoryInfo?>(CategoryInfo::class.java, emptySet<Annotation>(),
        "categoryInfo")

    override fun toString(): String = "GeneratedJsonAdapter(CarouselCategory)"

    override fun fromJson(reader: JsonReader): CarouselCategory {
        // Starts at 0. If the key is absent, its mask bit stays set, and the defaults constructor
        // uses the declared default instead of this value.
        var index: Int = 0
        reader.beginObject()
        // Each bit still set marks a property that was absent and keeps its default value
        var mask = -1
        var contents: List<Content>? = null
        var id: String? = null
        var panelLinks: PanelLinks? = null
        var categoryType: CategoryType? = null
        var personalised: Boolean? = null
        var title: String? = null
        var subtitle: String? = null
        var countdown: Int? = null
        var query: String? = null
        var resultCount: Int? = null
        var categoryInfo: CategoryInfo? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contents = nullableListOfContentAdapter.fromJson(reader)
                    // Clearing bit 0 marks contents as present even when the JSON value was null,
                    // so an explicit null is passed as given rather than replaced by the default.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    panelLinks = nullablePanelLinksAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    categoryType = nullableCategoryTypeAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    personalised = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    countdown = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    query = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    resultCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    // Instead of storing null, a JSON null here throws the exception built by
                    // Util.unexpectedNull, which names the property.
                    index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    categoryInfo = nullableCategoryInfoAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value must both be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all twelve low bits of -1 leaves 0xFFFFF000, which is -4096. Any other value
        // means a key was missing; for example, with only index absent the mask is -4096 or 0x400,
        // which is -3072.
        if (mask == -4096) {
            return CarouselCategory(
                contents = contents,
                id = id,
                panelLinks = panelLinks,
                categoryType = categoryType,
                personalised = personalised,
                title = title,
                subtitle = subtitle,
                countdown = countdown,
                query = query,
                resultCount = resultCount,
                index = index,
                categoryInfo = categoryInfo
            )
        } else {
            // The synthetic constructor fills in defaults for the properties flagged in the mask
            val localConstructor: Constructor<CarouselCategory> = this.constructorRef
                ?: CarouselCategory::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                    PanelLinks::class.java, CategoryType::class.java, Boolean::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, CategoryInfo::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then the mask, then null for the
            // marker parameter. For each set bit, the constructor ignores the value passed and
            // applies the declared default.
            return localConstructor.newInstance(contents, id, panelLinks, categoryType, personalised, title,
                subtitle, countdown, query, resultCount, index, categoryInfo, mask, null)
        }
    }

    /**
     * Rejects a null root value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: CarouselCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written with the JSON names such as links, panelType and info, matching
        // options, so the output reads back through fromJson.
        writer.name("contents")
        nullableListOfContentAdapter.toJson(writer, value.contents)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("links")
        nullablePanelLinksAdapter.toJson(writer, value.panelLinks)
        writer.name("panelType")
        nullableCategoryTypeAdapter.toJson(writer, value.categoryType)
        writer.name("personalised")
        nullableBooleanAdapter.toJson(writer, value.personalised)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("countdown")
        nullableIntAdapter.toJson(writer, value.countdown)
        writer.name("query")
        nullableStringAdapter.toJson(writer, value.query)
        writer.name("resultCount")
        nullableIntAdapter.toJson(writer, value.resultCount)
        writer.name("index")
        // index always has a value, so it goes through the primitive adapter.
        intAdapter.toJson(writer, value.index)
        writer.name("info")
        nullableCategoryInfoAdapter.toJson(writer, value.categoryInfo)
        writer.endObject()
    }
}
