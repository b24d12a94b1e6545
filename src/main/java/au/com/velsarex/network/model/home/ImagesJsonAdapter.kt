/*
 * Converts Images to and from a JSON object with eight optional string fields, all read and
 * written through one shared nullable String adapter. fromJson walks the object's names, stores
 * each known value in a local and clears that field's bit in a mask; unknown names and their
 * values are skipped. When the object ends, a mask with all eight low bits cleared means every
 * field was present, and the plain constructor is used. Otherwise the default-argument
 * constructor, found by reflection once and cached, receives the mask and fills the absent fields
 * with their defaults. toJson writes all eight names in declaration order.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImagesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Images>() {
    /**
     * The position of each name is both the index selectName returns and the mask bit it clears:
     * hero is 0 and badgePortrait is 7. Adding a field means adding a name, a branch, a bit and a
     * constructor argument together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hero", "tile",
        "heroPortrait", "tilePortrait", "menuItem", "menuItemSelected", "badge", "badgePortrait")

    /**
     * One adapter instance serves all eight fields, because each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "hero")

    @Volatile
    private var constructorRef: Constructor<Images>? = null

    override fun fromJson(reader: JsonReader): Images {
        var result: Images? = null
        // The eight fields use bits 0 to 7 of this Int, and every bit starts set.
        var mask0 = -1
        reader.beginObject()
        var hero: String? = null
        var tile: String? = null
        var heroPortrait: String? = null
        var tilePortrait: String? = null
        var menuItem: String? = null
        var menuItemSelected: String? = null
        var badge: String? = null
        var badgePortrait: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    hero = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    tile = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    heroPortrait = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    tilePortrait = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    menuItem = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    menuItemSelected = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    badge = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    badgePortrait = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"hero":"a","badge":"b"} clears bits 0 and 6, giving 0xffffffbe. Bits 1 to 5
        // and 7 stay set, so those six parameters take their defaults through the reflected
        // constructor.
        result = if (mask0 == 0xffffff00.toInt()) {
            Images(
                hero = hero,
                tile = tile,
                heroPortrait = heroPortrait,
                tilePortrait = tilePortrait,
                menuItem = menuItem,
                menuItemSelected = menuItemSelected,
                badge = badge,
                badgePortrait = badgePortrait
            )
        } else {
            // The parameter list must match that constructor exactly: eight Strings in declaration
            // order, then the Int mask, then the marker type. Any mismatch makes
            // getDeclaredConstructor fail.
            val localConstructor = this.constructorRef ?:
            Images::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                hero, 
                tile, 
                heroPortrait, 
                tilePortrait, 
                menuItem, 
                menuItemSelected, 
                badge, 
                badgePortrait, 
                mask0, 
                null
            )
        }
        return result
    }

    /**
     * A null value throws. The names are written in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value: Images?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hero")
        this.nullableStringAdapter.toJson(writer, value.hero)
        writer.name("tile")
        this.nullableStringAdapter.toJson(writer, value.tile)
        writer.name("heroPortrait")
        this.nullableStringAdapter.toJson(writer, value.heroPortrait)
        writer.name("tilePortrait")
        this.nullableStringAdapter.toJson(writer, value.tilePortrait)
        writer.name("menuItem")
        this.nullableStringAdapter.toJson(writer, value.menuItem)
        writer.name("menuItemSelected")
        this.nullableStringAdapter.toJson(writer, value.menuItemSelected)
        writer.name("badge")
        this.nullableStringAdapter.toJson(writer, value.badge)
        writer.name("badgePortrait")
        this.nullableStringAdapter.toJson(writer, value.badgePortrait)
        writer.endObject()
    }

    /**
     * The capacity is only a starting size, and the builder grows if the text is longer.
     */
    override fun toString(): String =
            StringBuilder(29)
                    .append("GeneratedJsonAdapter(").append("Images").append(')')
                    .toString()
}
