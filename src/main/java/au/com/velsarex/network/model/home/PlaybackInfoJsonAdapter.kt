/*
 * Converts PlaybackInfo to and from JSON with Moshi. fromJson matches each known key by its index
 * in options, skips any other key, and clears one bit in mask0 for each defaulted property it
 * reads. If every such bit is cleared, it calls the primary constructor. Otherwise it calls the
 * reflective defaults constructor, which is looked up once and cached in constructorRef, so that
 * missing keys get their declared defaults. toJson names the eleven keys in a fixed order and
 * hands each value to one of the two nullable adapters.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackInfo>() {
    /**
     * The key order fixes the index that selectName returns, so it must match the when branches in
     * fromJson and the bit each branch clears: index n clears bit 1 shl n, so documentId at index
     * 10 clears 0x400.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "assetId", "title", "transmissionTime", "type", "season", "show", "genre",
            "playbackType", "mediaDuration", "episodeTitle", "documentId")
    /**
     * Shared by all ten String properties, for both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "assetId")
    /**
     * Requests the boxed Integer type, which is what lets mediaDuration carry a JSON null through.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "mediaDuration")

    @Volatile
    private var constructorRef: Constructor<PlaybackInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PlaybackInfo)"

    override fun fromJson(reader: JsonReader): PlaybackInfo {
        reader.beginObject()
        // Every bit starts set, meaning "apply the default" for that parameter, and reading a key
        // clears its bit even when the JSON value is null.
        var mask0 = -1
        var assetId: String? = null
        var title: String? = null
        var transmissionTime: String? = null
        var type: String? = null
        var season: String? = null
        var show: String? = null
        var genre: String? = null
        var playbackType: String? = null
        var mediaDuration: Int? = null
        var episodeTitle: String? = null
        var documentId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    assetId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    transmissionTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    season = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    show =  nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    genre =  nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    playbackType =  nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // An explicit "mediaDuration": null clears bit 0x100 and yields null, but an
                    // absent key leaves the bit set, so the constructor's default of 0 applies
                    // instead.
                    mediaDuration =  nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                // episodeTitle has no default in PlaybackInfo, so this branch clears no bit, and a
                // missing key leaves it null.
                9 -> episodeTitle = nullableStringAdapter.fromJson(reader)
                10 -> {
                    documentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // selectName returned -1 because the name is not in options, so the name and
                    // its whole value, nested or not, are consumed and the unknown key does not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted fields were read: call the constructor directly, else let it apply defaults
        if (mask0 == -1536) {
            // -1536 equals ~0x5FF: bits 0 to 8 and bit 10 are cleared, and bit 9 for episodeTitle
            // stays set. For example, JSON that lacks only genre leaves 0x40 set, which gives
            // -1472 and takes the reflective path.
            return PlaybackInfo(
                assetId = assetId,
                title = title,
                transmissionTime = transmissionTime,
                type = type,
                season = season,
                show = show,
                genre = genre,
                playbackType = playbackType,
                mediaDuration = mediaDuration,
                episodeTitle = episodeTitle,
                documentId = documentId
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the eleven properties, then the int mask,
            // then a marker. Its parameter types must match the property types in order.
            val localConstructor: Constructor<PlaybackInfo> = this.constructorRef
                ?: PlaybackInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the defaults constructor which arguments to replace with their declared
            // defaults, the values passed in those positions are ignored, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                assetId, title, transmissionTime, type, season, show, genre, playbackType,
                mediaDuration, episodeTitle, documentId, mask0, null
            )
        }
    }

    /**
     * Writes one object with the keys in constructor order, and a null PlaybackInfo throws
     * NullPointerException instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PlaybackInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value.assetId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("transmissionTime")
        nullableStringAdapter.toJson(writer, value.transmissionTime)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("season")
        nullableStringAdapter.toJson(writer, value.season)
        writer.name("show")
        nullableStringAdapter.toJson(writer, value.show)
        writer.name("genre")
        nullableStringAdapter.toJson(writer, value.genre)
        writer.name("playbackType")
        nullableStringAdapter.toJson(writer, value.playbackType)
        writer.name("mediaDuration")
        nullableIntAdapter.toJson(writer, value.mediaDuration)
        writer.name("episodeTitle")
        nullableStringAdapter.toJson(writer, value.episodeTitle)
        writer.name("documentId")
        nullableStringAdapter.toJson(writer, value.documentId)
        writer.endObject()
    }
}
