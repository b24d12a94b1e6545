/*
 * Converts a play response between JSON and PlayResultsApiModel with Moshi. The constructor builds
 * one delegate adapter per property type from the given Moshi; fromJson and toJson walk the
 * object's keys themselves and hand each member's value to the matching delegate. Reading
 * tolerates missing and unknown keys, while writing emits all six names in a fixed order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlayResultsApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlayResultsApiModel>() {

    /**
     * Index order must match the when branches in fromJson: selectName returns 0 for session
     * through 5 for playerEventRequest, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("session",
        "sessionId", "configurations", "streams", "metadata", "playerEventRequest")

    /**
     * Shared by session and sessionId; the last argument only names the member in Moshi's error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "session")

    private val nullableConfigurationsAdapter: JsonAdapter<Configurations?> =
        moshi.adapter(Configurations::class.java, emptySet(), "configurations")

    private val nullableListOfPlayStreamAdapter: JsonAdapter<List<PlayStream>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlayStream::class.java),
            emptySet(), "streams")

    private val nullablePlayMetaDataAdapter: JsonAdapter<PlayMetaData?> =
        moshi.adapter(PlayMetaData::class.java, emptySet(), "metadata")

    private val nullablePlayerEventRequestApiModelAdapter:
        JsonAdapter<PlayerEventRequestApiModel?> =
        moshi.adapter(PlayerEventRequestApiModel::class.java, emptySet(), "playerEventRequest")

    override fun fromJson(reader: JsonReader): PlayResultsApiModel {
        reader.beginObject()
        // Every member starts null, so absent keys stay null, and a repeated key overwrites, so
        // its last value wins.
        var session: String? = null
        var sessionId: String? = null
        var configurations: Configurations? = null
        var streams: List<PlayStream>? = null
        var metadata: PlayMetaData? = null
        var playerEventRequest: PlayerEventRequestApiModel? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> session = nullableStringAdapter.fromJson(reader)
                1 -> sessionId = nullableStringAdapter.fromJson(reader)
                2 -> configurations = nullableConfigurationsAdapter.fromJson(reader)
                3 -> streams = nullableListOfPlayStreamAdapter.fromJson(reader)
                4 -> metadata = nullablePlayMetaDataAdapter.fromJson(reader)
                5 -> playerEventRequest = nullablePlayerEventRequestApiModelAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlayResultsApiModel(
            session = session,
            sessionId = sessionId,
            configurations = configurations,
            streams = streams,
            metadata = metadata,
            playerEventRequest = playerEventRequest
        )
    }

    override fun toJson(writer: JsonWriter, value: PlayResultsApiModel?) {
        writer.run {
            value.let {
                // A null model is rejected rather than written as JSON null; callers that need
                // null support wrap this adapter with nullSafe().
                if(it == null) {
                    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                beginObject()
                // Null members still get their name written; whether they then appear in the
                // output depends on the writer's serializeNulls setting.
                name("session")
                nullableStringAdapter.toJson(writer, it.session)
                name("sessionId")
                nullableStringAdapter.toJson(writer, it.sessionId)
                name("configurations")
                nullableConfigurationsAdapter.toJson(writer, it.configurations)
                name("streams")
                nullableListOfPlayStreamAdapter.toJson(writer, it.streams)
                name("metadata")
                nullablePlayMetaDataAdapter.toJson(writer, it.metadata)
                name("playerEventRequest")
                nullablePlayerEventRequestApiModelAdapter.toJson(writer, it.playerEventRequest)
                endObject()
            }
        }
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(PlayResultsApiModel)"
}
