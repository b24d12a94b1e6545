/*
 * Converts ClickThrough to and from JSON objects with Moshi, using one key per constructor
 * property. Reading walks the object once, matches each key against a fixed name table and fills
 * local variables, then builds a single ClickThrough from them. Writing emits the keys in the same
 * fixed order. Each value is passed to a per-type adapter that comes from the supplied Moshi when
 * the adapter is built.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.model.ButtonType
import app.model.ClickThroughType

/**
 * The supplied Moshi is used only in the property initialisers to look up the per-type adapters,
 * so custom adapters registered on it for Button, ButtonType or ClickThroughType apply here.
 */
class ClickThroughJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ClickThrough>() {

    /**
     * The position of each name is the index that selectName returns in fromJson. Reordering,
     * inserting or removing a name here without changing the when branches to match would put
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "isStreaming",
            "play",
            "navigate",
            "transmissionTime",
            "buttons",
            "asset",
            "season",
            "show",
            "movie",
            "collection",
            "genre",
            "subgenre",
            "title",
            "resume",
            "tappedWatchButton",
            "trailer",
            "type",
            "resumeState",
            "url"
    )

    /**
     * Boxed Boolean type, so a JSON null can be read as null rather than failing as a primitive
     * would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isStreaming")

    /**
     * One String adapter serves all thirteen string fields. The "transmissionTime" label does not
     * limit which fields use it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "transmissionTime")

    /**
     * Builds the runtime type List<Button> so Moshi can find an adapter for the element type,
     * which a plain List class could not express.
     */
    private val nullableListOfButtonAdapter: JsonAdapter<List<Button>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Button::class.java), emptySet(),
                    "buttons")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "resume")

    private val nullableButtonTypeAdapter: JsonAdapter<ButtonType?> =
            moshi.adapter(ButtonType::class.java, emptySet(), "tappedWatchButton")

    private val nullableClickThroughTypeAdapter: JsonAdapter<ClickThroughType?> =
            moshi.adapter(ClickThroughType::class.java, emptySet(), "type")

    /**
     * Fixed label, the same for every instance.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ClickThrough)"

    /**
     * Fields missing from the JSON keep their initial values, so {"play":true} gives play = true,
     * tappedWatchButton = RESUME and null everywhere else.
     */
    override fun fromJson(reader: JsonReader): ClickThrough {
        var isStreaming: Boolean? = null
        var play: Boolean? = null
        var navigate: Boolean? = null
        var transmissionTime: String? = null
        var buttons: List<Button>? = null
        var asset: String? = null
        var season: String? = null
        var show: String? = null
        var movie: String? = null
        var collection: String? = null
        var genre: String? = null
        var subgenre: String? = null
        var title: String? = null
        var resume: Int? = null
        // Starts at RESUME to match the constructor default. An absent key keeps RESUME, but an
        // explicit "tappedWatchButton": null replaces it with null, because the adapter's result
        // is assigned as it is.
        var tappedWatchButton: ButtonType? = ButtonType.RESUME
        var trailer: String? = null
        var type: ClickThroughType? = null
        var resumeState: String? = null
        var url: String? = null

        reader.beginObject()
        // A key that appears twice is read twice, and the later value wins.
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table,
            // which goes to the else branch.
            when (reader.selectName(options)) {
                0 -> isStreaming = nullableBooleanAdapter.fromJson(reader)
                1 -> play = nullableBooleanAdapter.fromJson(reader)
                2 -> navigate = nullableBooleanAdapter.fromJson(reader)
                3 -> transmissionTime = nullableStringAdapter.fromJson(reader)
                4 -> buttons = nullableListOfButtonAdapter.fromJson(reader)
                5 -> asset = nullableStringAdapter.fromJson(reader)
                6 -> season = nullableStringAdapter.fromJson(reader)
                7 -> show = nullableStringAdapter.fromJson(reader)
                8 -> movie = nullableStringAdapter.fromJson(reader)
                9 -> collection = nullableStringAdapter.fromJson(reader)
                10 -> genre = nullableStringAdapter.fromJson(reader)
                11 -> subgenre = nullableStringAdapter.fromJson(reader)
                12 -> title = nullableStringAdapter.fromJson(reader)
                13 -> resume = nullableIntAdapter.fromJson(reader)
                14 -> tappedWatchButton = nullableButtonTypeAdapter.fromJson(reader)
                15 -> trailer = nullableStringAdapter.fromJson(reader)
                16 -> type = nullableClickThroughTypeAdapter.fromJson(reader)
                17 -> resumeState = nullableStringAdapter.fromJson(reader)
                18 -> url = nullableStringAdapter.fromJson(reader)
                else -> {
                    // An unknown key is skipped together with its whole value, nested objects
                    // included, so extra server fields neither fail the parse nor leave the reader
                    // out of position.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. The loop above stops when no names remain in the object.
        reader.endObject()
        // The object is built only after the whole JSON object has been read. A failure from any
        // sub-adapter propagates, and nothing is returned.
        return ClickThrough(
                isStreaming = isStreaming,
                play = play,
                navigate = navigate,
                transmissionTime = transmissionTime,
                buttons = buttons,
                asset = asset,
                season = season,
                show = show,
                movie = movie,
                collection = collection,
                genre = genre,
                subgenre = subgenre,
                title = title,
                resume = resume,
                tappedWatchButton = tappedWatchButton,
                trailer = trailer,
                type = type,
                resumeState = resumeState,
                url = url
        )
    }

    /**
     * Throws NullPointerException for a null value instead of writing JSON null. Callers that need
     * nullable output must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ClickThrough?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All nineteen keys are written in options order. For a null property, the nested adapter
        // writes a JSON null. Whether the key then appears depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("isStreaming")
        nullableBooleanAdapter.toJson(writer, value_.isStreaming)
        writer.name("play")
        nullableBooleanAdapter.toJson(writer, value_.play)
        writer.name("navigate")
        nullableBooleanAdapter.toJson(writer, value_.navigate)
        writer.name("transmissionTime")
        nullableStringAdapter.toJson(writer, value_.transmissionTime)
        writer.name("buttons")
        nullableListOfButtonAdapter.toJson(writer, value_.buttons)
        writer.name("asset")
        nullableStringAdapter.toJson(writer, value_.asset)
        writer.name("season")
        nullableStringAdapter.toJson(writer, value_.season)
        writer.name("show")
        nullableStringAdapter.toJson(writer, value_.show)
        writer.name("movie")
        nullableStringAdapter.toJson(writer, value_.movie)
        writer.name("collection")
        nullableStringAdapter.toJson(writer, value_.collection)
        writer.name("genre")
        nullableStringAdapter.toJson(writer, value_.genre)
        writer.name("subgenre")
        nullableStringAdapter.toJson(writer, value_.subgenre)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("resume")
        nullableIntAdapter.toJson(writer, value_.resume)
        writer.name("tappedWatchButton")
        nullableButtonTypeAdapter.toJson(writer, value_.tappedWatchButton)
        writer.name("trailer")
        nullableStringAdapter.toJson(writer, value_.trailer)
        writer.name("type")
        nullableClickThroughTypeAdapter.toJson(writer, value_.type)
        writer.name("resumeState")
        nullableStringAdapter.toJson(writer, value_.resumeState)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        // Closes the object. Together with beginObject, this leaves the writer in a valid state
        // for the enclosing structure.
        writer.endObject()
    }
}
