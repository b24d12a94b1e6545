/*
 * Converts Content objects to and from JSON with Moshi, mapping the JSON name "data" to the
 * contentData property and keeping the other seven names as they are. Reading fills locals and
 * rejects an explicit null for posX, posY or categoryLabel. It tracks in a bitmask which of the
 * eight properties appeared, then calls the primary constructor if all eight were present, or
 * otherwise a cached reflective default-arguments constructor. Writing emits all eight properties
 * in that same order.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.model.CategoryType
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Generated using moshi-kotlin-codegen
 */
class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {
    /**
     * The position in this list is the index selectName returns; "data" at index 2 feeds
     * contentData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentType", "links",
        "data", "posX", "posY", "categoryLabel", "categoryType", "categoryInfo")

    private val contentTypeAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "contentType")

    private val linksAdapter: JsonAdapter<Links?> =
        moshi.adapter(Links::class.java, setOf(), "links")

    private val contentDataAdapter: JsonAdapter<ContentData?> =
        moshi.adapter(ContentData::class.java, setOf(), "contentData")

    /**
     * A non-null Int adapter shared by posX and posY.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "posX")

    /**
     * categoryLabel is read through a non-null String adapter; a JSON null is rejected below
     * rather than stored.
     */
    private val categoryLabelAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "categoryLabel")

    private val categoryTypeAdapter: JsonAdapter<CategoryType?> =
        moshi.adapter(CategoryType::class.java, setOf(), "categoryType")

    private val categoryInfoAdapter: JsonAdapter<CategoryInfo?> =
        moshi.adapter(CategoryInfo::class.java, setOf(), "categoryInfo")

    @Volatile private var constructorRef: Constructor<Content>? = null

    override fun fromJson(reader: JsonReader): Content? {
        var contentType: String? = null
        var links: Links? = null
        var contentData: ContentData? = null
        // posX and posY start at 0, not null, because the reflective constructor takes primitive
        // int parameters, which cannot receive null. When either property is absent, its bit stays
        // set and the constructor replaces the 0 with the property default.
        var posX: Int? = 0
        var posY: Int? = 0
        var categoryLabel: String? = null
        var categoryType: CategoryType? = null
        var categoryInfo: CategoryInfo? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contentType = contentTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    links = linksAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    contentData = contentDataAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    posX = intAdapter.fromJson(reader)
                    // Util.unexpectedNull builds the exception thrown here, naming posX and the
                    // reader's position, so an explicit null never reaches the constructor.
                    if (posX == null) {
                        throw Util.unexpectedNull("posX", "posX", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    posY = intAdapter.fromJson(reader)
                    if (posY == null) {
                        throw Util.unexpectedNull("posY", "posY", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    categoryLabel = categoryLabelAdapter.fromJson(reader)
                    // An explicit null fails here. An absent categoryLabel instead leaves bit 5
                    // set, and its default applies.
                    if (categoryLabel == null) {
                        throw Util.unexpectedNull("categoryLabel", "categoryLabel", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    categoryType = categoryTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    categoryInfo = categoryInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 were all cleared, so every property was present, and the
        // null checks above make the !! assertions hold. For example, an object missing only
        // categoryInfo leaves 0xffffff80 and goes to the reflective path.
        return if (mask0 == 0xffffff00.toInt()) {
            Content(
                contentType,
                links,
                contentData,
                posX!!,
                posY!!,
                categoryLabel!!,
                categoryType,
                categoryInfo
            )
        } else {
            // Kotlin's default-arguments constructor takes the eight properties, then the Int mask
            // and a DefaultConstructorMarker. If two threads race on this cache, the lookup is
            // only repeated.
            val localConstructor: Constructor<Content> = this.constructorRef ?:
                Content::class.java.getDeclaredConstructor(String::class.java, Links::class.java,
                    ContentData::class.java, Integer.TYPE, Integer.TYPE, String::class.java,
                    CategoryType::class.java, CategoryInfo::class.java, Integer.TYPE,
                    DefaultConstructorMarker::class.java).also {
                    this.constructorRef = it
                }
            // categoryLabel can be null here only when it was absent, and then its set bit makes
            // the constructor use the default instead.
            localConstructor.newInstance(
                contentType,
                links,
                contentData,
                posX,
                posY,
                categoryLabel,
                categoryType,
                categoryInfo,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws; writing null requires wrapping the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Content?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("contentType")
        contentTypeAdapter.toJson(writer, value.contentType)
        writer.name("links")
        linksAdapter.toJson(writer, value.links)
        // contentData is written under "data", the same name fromJson reads it from, so a written
        // object reads back into the same property.
        writer.name("data")
        contentDataAdapter.toJson(writer, value.contentData)
        writer.name("posX")
        intAdapter.toJson(writer, value.posX)
        writer.name("posY")
        intAdapter.toJson(writer, value.posY)
        writer.name("categoryLabel")
        categoryLabelAdapter.toJson(writer, value.categoryLabel)
        writer.name("categoryType")
        categoryTypeAdapter.toJson(writer, value.categoryType)
        writer.name("categoryInfo")
        categoryInfoAdapter.toJson(writer, value.categoryInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Content)"
}
