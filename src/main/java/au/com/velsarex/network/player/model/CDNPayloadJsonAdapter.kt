/*
 * Converts CDNPayload to and from JSON with Moshi. fromJson matches each key by index against the
 * options table and hands the value to a per-type adapter built once in the constructor, storing
 * it in a local variable. It then builds the payload either directly or through Kotlin's defaults
 * constructor, so absent fields keep their declared defaults. toJson writes all ten fields back
 * under the same JSON names. The options order, the when branches and the mask bits must stay
 * aligned with CDNPayload's parameter order.
 */
package au.com.velsarex.network.player.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class CDNPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<CDNPayload>() {
  /**
   * The position in this list is what selectName returns, so index 0 is useCDN and 9 is
   * contentType. The JSON names drm_mediaformat and drm_enabled differ from their property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("useCDN", "streamSourcesPrefix",
      "network", "localisedRules", "mediaFormat", "drm_mediaformat", "ssai", "drm_enabled", "drm",
      "contentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "useCDN")

  /**
   * javaObjectType gives the boxed Integer type, so this adapter accepts JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "streamSourcesPrefix")

  private val nullableNetworkStatsAdapter: JsonAdapter<NetworkStats?> =
      moshi.adapter(NetworkStats::class.java, emptySet(), "network")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "localisedRules")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mediaFormat")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "ssai")

  /**
   * Boolean::class.java resolves to primitive boolean, so this adapter does not accept null, and a
   * JSON null for drm_enabled is rejected in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "drmEnabled")

  private val nullableDRMAdapter: JsonAdapter<DRM?> = moshi.adapter(DRM::class.java, emptySet(),
      "drm")

  @Volatile
  private var constructorRef: Constructor<CDNPayload>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CDNPayload)"

  override fun fromJson(reader: JsonReader): CDNPayload {
    var useCDN: String? = null
    var streamSourcesPrefix: Int? = null
    var network: NetworkStats? = null
    var localisedRules: List<String>? = null
    var mediaFormat: String? = null
    var drmMediaFormat: String? = null
    var ssai: Boolean? = null
    // It starts as false so the value passed to the defaults constructor is a non-null
    // placeholder. While its mask bit is still set, the constructor applies the declared default
    // instead.
    var drmEnabled: Boolean? = false
    var drm: DRM? = null
    var contentType: String? = null
    // A cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here with unexpectedNull, whereas a key that is missing
        // altogether is reported later by missingProperty.
        0 -> useCDN = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("useCDN", "useCDN", reader)
        1 -> streamSourcesPrefix = nullableIntAdapter.fromJson(reader)
        2 -> network = nullableNetworkStatsAdapter.fromJson(reader)
        3 -> localisedRules = nullableListOfStringAdapter.fromJson(reader)
        4 -> {
          mediaFormat = nullableStringAdapter.fromJson(reader)
          // Bit n stands for constructor parameter n. Only bits 4 to 9 are ever cleared, because
          // parameters 0 to 3 have no defaults.
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          drmMediaFormat = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          ssai = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          drmEnabled = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("drmEnabled",
                  "drm_enabled", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          drm = nullableDRMAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          contentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
      }
    }
    reader.endObject()
    // All defaulted parameters were present, so the primary constructor can be used.
    if (mask0 == -1009) {
      return CDNPayload(
          useCDN = useCDN ?: throw Util.missingProperty("useCDN",
              "useCDN", reader),
          streamSourcesPrefix = streamSourcesPrefix,
          network = network,
          localisedRules = localisedRules,
          mediaFormat = mediaFormat,
          drmMediaFormat = drmMediaFormat,
          ssai = ssai,
          drmEnabled = drmEnabled as Boolean,
          drm = drm,
          contentType = contentType
      )
    }
    // The parameter types must match CDNPayload's constructor in order. They are followed by the
    // Int mask and the DefaultConstructorMarker that Kotlin adds for classes with default
    // parameters.
    val localConstructor: Constructor<CDNPayload> = this.constructorRef
        ?: CDNPayload::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaObjectType, NetworkStats::class.java, List::class.java, String::class.java,
            String::class.java, Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
            DRM::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments whose mask bit is still set are replaced by their defaults. For example, if only
    // mediaFormat was read, mask0 is -17 and ssai becomes false rather than null.
    return localConstructor.newInstance(
        useCDN ?: throw Util.missingProperty("useCDN", "useCDN", reader),
        streamSourcesPrefix,
        network,
        localisedRules,
        mediaFormat,
        drmMediaFormat,
        ssai,
        drmEnabled,
        drm,
        contentType,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CDNPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including null ones, and whether nulls appear in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("useCDN")
    stringAdapter.toJson(writer, value_.useCDN)
    writer.name("streamSourcesPrefix")
    nullableIntAdapter.toJson(writer, value_.streamSourcesPrefix)
    writer.name("network")
    nullableNetworkStatsAdapter.toJson(writer, value_.network)
    writer.name("localisedRules")
    nullableListOfStringAdapter.toJson(writer, value_.localisedRules)
    writer.name("mediaFormat")
    nullableStringAdapter.toJson(writer, value_.mediaFormat)
    // The JSON name is used here so that written output matches the options table and can be read
    // back by fromJson.
    writer.name("drm_mediaformat")
    nullableStringAdapter.toJson(writer, value_.drmMediaFormat)
    writer.name("ssai")
    nullableBooleanAdapter.toJson(writer, value_.ssai)
    writer.name("drm_enabled")
    booleanAdapter.toJson(writer, value_.drmEnabled)
    writer.name("drm")
    nullableDRMAdapter.toJson(writer, value_.drm)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.endObject()
  }
}
