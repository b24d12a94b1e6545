/*
 * Converts between JSON objects and Client values, reading and writing eighteen nullable string
 * properties through one shared Moshi string adapter. fromJson matches each key against the
 * options table by index and records which properties appeared in a bit mask. It then builds
 * Client through the plain constructor when all eighteen were present. When some were absent, it
 * uses the Kotlin defaults constructor, looked up by reflection and cached in constructorRef.
 * toJson writes all eighteen names in the options table's order and rejects a null Client.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientJsonAdapter(moshi: Moshi) : JsonAdapter<Client>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson and the bit each branch clears depend on this order; adding or moving a name means
     * renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("buildName", "buildVersion", "countryCode",
            "deviceId", "deviceOS", "deviceType", "drm", "envPlatform", "envVersion", "pageUrl",
            "platform", "playerEvent", "playerState", "streamUrl", "userAgent", "videoFormat",
            "videoProtocol", "viewingSession")

    /**
     * One adapter serves every property because all eighteen are String?, and it passes JSON null
     * through as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "buildName")

    @Volatile
    private var constructorRef: Constructor<Client>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Client" + ")"
    }

    override fun fromJson(reader: JsonReader): Client {
        reader.beginObject()

        var buildName: String? = null
        var buildVersion: String? = null
        var countryCode: String? = null
        var deviceId: String? = null
        var deviceOS: String? = null
        var deviceType: String? = null
        var drm: String? = null
        var envPlatform: String? = null
        var envVersion: String? = null
        var pageUrl: String? = null
        var platform: String? = null
        var playerEvent: String? = null
        var playerState: String? = null
        var streamUrl: String? = null
        var userAgent: String? = null
        var videoFormat: String? = null
        var videoProtocol: String? = null
        var viewingSession: String? = null
        // A set bit means the property was absent and keeps its default value
        var mask = -1
        // Each key found clears bit n for option index n, so bit 0 is buildName and bit 17 is
        // viewingSession; a key given twice keeps its last value and its bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    buildName = nullableStringAdapter.fromJson(reader)
                    // A key present with JSON null still clears its bit, so null reaches the
                    // constructor rather than the property's default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    buildVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    deviceOS = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    deviceType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    drm = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    envPlatform = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    envVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    pageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    platform = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    playerEvent = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    playerState = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    streamUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    userAgent = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    videoFormat = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    videoProtocol = nullableStringAdapter.fromJson(reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    viewingSession = nullableStringAdapter.fromJson(reader)
                    mask = mask and 131072.inv()
                }
                -1 -> {
                    // selectName gives -1 for a name not in options; the name and its whole value,
                    // nested or not, are skipped so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just after this object, ready for whatever
        // encloses it.
        reader.endObject()

        // Clearing all eighteen low bits of -1 leaves -(2^18) = -262144, meaning every key was
        // present; if only drm is missing, bit 6 stays set and mask is -262080, so the defaults
        // path is taken.
        return if (mask == -262144) {
            Client(
                    buildName, buildVersion, countryCode, deviceId, deviceOS, deviceType, drm,
                    envPlatform, envVersion, pageUrl, platform, playerEvent, playerState, streamUrl,
                    userAgent, videoFormat, videoProtocol, viewingSession
            )
        } else {
            // Some properties were absent: use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Client> = this.constructorRef ?:
            Client::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing mask tells the constructor which arguments to replace with defaults,
            // and the final null fills the marker parameter that only sets this constructor's
            // signature apart.
            localConstructor.newInstance(
                    buildName, buildVersion, countryCode, deviceId, deviceOS, deviceType, drm,
                    envPlatform, envVersion, pageUrl, platform, playerEvent, playerState, streamUrl,
                    userAgent, videoFormat, videoProtocol, viewingSession, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Client?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        // Every property is written in the options table's order, with null values handed straight
        // to the shared string adapter.
        writer.beginObject()
        writer.name("buildName")
        nullableStringAdapter.toJson(writer, value_.buildName)
        writer.name("buildVersion")
        nullableStringAdapter.toJson(writer, value_.buildVersion)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("deviceId")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.name("deviceOS")
        nullableStringAdapter.toJson(writer, value_.deviceOS)
        writer.name("deviceType")
        nullableStringAdapter.toJson(writer, value_.deviceType)
        writer.name("drm")
        nullableStringAdapter.toJson(writer, value_.drm)
        writer.name("envPlatform")
        nullableStringAdapter.toJson(writer, value_.envPlatform)
        writer.name("envVersion")
        nullableStringAdapter.toJson(writer, value_.envVersion)
        writer.name("pageUrl")
        nullableStringAdapter.toJson(writer, value_.pageUrl)
        writer.name("platform")
        nullableStringAdapter.toJson(writer, value_.platform)
        writer.name("playerEvent")
        nullableStringAdapter.toJson(writer, value_.playerEvent)
        writer.name("playerState")
        nullableStringAdapter.toJson(writer, value_.playerState)
        writer.name("streamUrl")
        nullableStringAdapter.toJson(writer, value_.streamUrl)
        writer.name("userAgent")
        nullableStringAdapter.toJson(writer, value_.userAgent)
        writer.name("videoFormat")
        nullableStringAdapter.toJson(writer, value_.videoFormat)
        writer.name("videoProtocol")
        nullableStringAdapter.toJson(writer, value_.videoProtocol)
        writer.name("viewingSession")
        nullableStringAdapter.toJson(writer, value_.viewingSession)
        writer.endObject()
    }
}
