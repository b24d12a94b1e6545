/*
 * Reads and writes PlayerEventRequestBody as a JSON object through Moshi, sharing one string
 * adapter across all string fields and using separate adapters for the list and the three nested
 * types. Because the model declares default values, fromJson records in a bit mask which of the 11
 * keys it saw. When all of them were seen it calls the normal constructor; otherwise it calls
 * Kotlin's defaults constructor by reflection, so omitted fields get their declared defaults.
 * toJson writes the 11 names in a fixed order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PlayerEventRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlayerEventRequestBody>() {
  /**
   * A name's position here is both the index selectName returns and the bit number cleared in
   * mask0, so reordering this list means reordering the when branches and the mask constants too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventName", "originator", "originatorId",
      "subProfileId", "versions", "tenant", "logData", "client", "progress", "timestamp",
      "streamRules")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "eventName")

  /**
   * Built from a parameterized List<String> type so Moshi resolves an adapter for a list of
   * strings rather than an untyped list.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "versions")

  private val nullableClientAdapter: JsonAdapter<Client?> =
      moshi.adapter(Client::class.java, emptySet(), "client")

  private val nullableProgressAdapter: JsonAdapter<Progress?> =
      moshi.adapter(Progress::class.java, emptySet(), "progress")

  private val nullableStreamRulesAdapter: JsonAdapter<StreamRules?> =
      moshi.adapter(StreamRules::class.java, emptySet(), "streamRules")

  @Volatile
  private var constructorRef: Constructor<PlayerEventRequestBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PlayerEventRequestBody)"

  override fun fromJson(reader: JsonReader): PlayerEventRequestBody {
    var eventName: String? = null
    var originator: String? = null
    var originatorId: String? = null
    var subProfileId: String? = null
    var versions: List<String>? = null
    var tenant: String? = null
    var logData: String? = null
    var client: Client? = null
    var progress: Progress? = null
    var timestamp: String? = null
    var streamRules: StreamRules? = null
    // Starts at -1 with all bits set; a bit n that is still set means parameter n was not seen and
    // should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          eventName = nullableStringAdapter.fromJson(reader)
          // Clears bit 0 even when the JSON value is null, so an explicit null stays null instead
          // of becoming the default empty string.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          originator = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          originatorId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          subProfileId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          versions = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          tenant = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          logData = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          client = nullableClientAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          progress = nullableProgressAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          timestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          streamRules = nullableStreamRulesAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
      }
    }
    reader.endObject()
    // Every property was read, so no defaults are needed
    return if (mask0 == -2048) {
      PlayerEventRequestBody(
          eventName = eventName,
          originator = originator,
          originatorId = originatorId,
          subProfileId = subProfileId,
          versions = versions,
          tenant = tenant,
          logData = logData,
          client = client,
          progress = progress,
          timestamp = timestamp,
          streamRules = streamRules)
    } else {
      // Looks up Kotlin's defaults constructor, which takes the 11 parameters plus an int mask and
      // a DefaultConstructorMarker; this signature must follow the data class's parameter list
      // exactly.
      val localConstructor: Constructor<PlayerEventRequestBody> = this.constructorRef ?:
          PlayerEventRequestBody::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, String::class.java, String::class.java, Client::class.java, Progress::class.java, String::class.java, StreamRules::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it }
      // Passing mask0 makes the constructor ignore the null given for each set bit and use the
      // default instead, e.g. versions becomes listOf(); the trailing null fills the marker
      // parameter.
      localConstructor.newInstance(eventName, originator, originatorId,
          subProfileId, versions, tenant, logData, client, progress,
          timestamp, streamRules, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PlayerEventRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventName")
    nullableStringAdapter.toJson(writer, value.eventName)
    writer.name("originator")
    nullableStringAdapter.toJson(writer, value.originator)
    writer.name("originatorId")
    nullableStringAdapter.toJson(writer, value.originatorId)
    writer.name("subProfileId")
    nullableStringAdapter.toJson(writer, value.subProfileId)
    writer.name("versions")
    nullableListOfStringAdapter.toJson(writer, value.versions)
    writer.name("tenant")
    nullableStringAdapter.toJson(writer, value.tenant)
    writer.name("logData")
    nullableStringAdapter.toJson(writer, value.logData)
    writer.name("client")
    nullableClientAdapter.toJson(writer, value.client)
    writer.name("progress")
    nullableProgressAdapter.toJson(writer, value.progress)
    writer.name("timestamp")
    nullableStringAdapter.toJson(writer, value.timestamp)
    writer.name("streamRules")
    nullableStreamRulesAdapter.toJson(writer, value.streamRules)
    writer.endObject()
  }
}
