/*
 * Converts PlayStream to and from JSON. fromJson reads each known key into a local, then builds
 * the object in one of two ways. If both defaulted properties were seen, it uses the primary
 * constructor. Otherwise it uses Kotlin's synthetic defaults constructor, which it finds once by
 * reflection and caches. mask0 records which defaulted properties were present and so chooses the
 * path. toJson writes all thirteen keys in declaration order, handing each value to a per-type
 * adapter taken from the Moshi instance at construction.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlayStreamJsonAdapter(moshi: Moshi) : JsonAdapter<PlayStream>() {
    /**
     * Caches the synthetic constructor. It is volatile so a lookup made by one thread is seen by
     * others. Concurrent first calls may each do the reflection, which finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PlayStream>? = null

    /**
     * The key order here fixes the indices that selectName returns, and the when branches in
     * fromJson rely on them. Reordering one list without the other assigns values to the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "mediaFormat",
        "mimeType",
        "provider",
        "urlProfile",
        "codec",
        "ssai",
        "manifest",
        "adTrackingUrl",
        "drm",
        "licenseAcquisitionUrl",
        "bitrate",
        "streamingFormat",
    )

    /**
     * One adapter serves all nine String properties, even though it is requested under the name
     * id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * This adapter uses the boxed Boolean type because ssai and drm are both nullable, and both
     * share it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "ssai"
    )

    private val nullableDRMLicenceAdapter: JsonAdapter<DRMLicence?> = moshi.adapter(
        DRMLicence::class.java,
        emptySet(),
        "licenseAcquisitionUrl"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "bitrate"
    )

    override fun fromJson(reader: JsonReader): PlayStream {
        reader.beginObject()

        var id: String? = null
        var mediaFormat: String? = null
        var mimeType: String? = null
        var provider: String? = null
        var urlProfile: String? = null
        var codec: String? = null
        var ssai: Boolean? = null
        var manifest: String? = null
        var adTrackingUrl: String? = null
        var drm: Boolean? = null
        var licenseAcquisitionUrl: DRMLicence? = null
        var bitrate: Int? = null
        var streamingFormat: String? = null
        // All bits start set, and clearing bit 9 or 10 marks drm or licenseAcquisitionUrl as
        // present. The defaults constructor reads each set bit by parameter index and uses that
        // parameter's declared default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> mediaFormat = nullableStringAdapter.fromJson(reader)
                2 -> mimeType = nullableStringAdapter.fromJson(reader)
                3 -> provider = nullableStringAdapter.fromJson(reader)
                4 -> urlProfile = nullableStringAdapter.fromJson(reader)
                5 -> codec = nullableStringAdapter.fromJson(reader)
                6 -> ssai = nullableBooleanAdapter.fromJson(reader)
                7 -> manifest = nullableStringAdapter.fromJson(reader)
                8 -> adTrackingUrl = nullableStringAdapter.fromJson(reader)
                // The bit is cleared even when the value is JSON null. So an explicit "drm": null
                // yields null rather than the default false.
                9 -> {
                    drm = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    licenseAcquisitionUrl = nullableDRMLicenceAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> bitrate = nullableIntAdapter.fromJson(reader)
                12 -> streamingFormat = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Both defaulted properties were present in the JSON
        if (mask0 == -1537) {
            // -1537 is -1 with 0x200 (512) and 0x400 (1024) cleared, that is -1 - 1536. Any other
            // value means at least one of the two keys was absent.
            return PlayStream(
                id = id,
                mediaFormat = mediaFormat,
                mimeType = mimeType,
                provider = provider,
                urlProfile = urlProfile,
                codec = codec,
                ssai = ssai,
                manifest = manifest,
                adTrackingUrl = adTrackingUrl,
                drm = drm,
                licenseAcquisitionUrl = licenseAcquisitionUrl,
                bitrate = bitrate,
                streamingFormat = streamingFormat
            )
        }

        // The synthetic defaults constructor fills in the properties missing from the JSON
        val localConstructor: Constructor<PlayStream> = this.constructorRef
            ?: PlayStream::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                DRMLicence::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask and a null marker follow the thirteen values, matching the two extra parameter
        // types in the lookup above. For example, if only drm is absent, mask0 is -1 - 1024 =
        // -1025. Bit 9 stays set, so the constructor gives drm its default of false.
        return localConstructor.newInstance(
            id,
            mediaFormat,
            mimeType,
            provider,
            urlProfile,
            codec,
            ssai,
            manifest,
            adTrackingUrl,
            drm,
            licenseAcquisitionUrl,
            bitrate,
            streamingFormat,
            mask0,
            null
        )
    }

    /**
     * Every key is written in declaration order, even when its value is null. Whether null pairs
     * reach the output depends on the writer's own serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlayStream?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        with(writer) {
            name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            name("mediaFormat")
            nullableStringAdapter.toJson(writer, value_.mediaFormat)
            name("mimeType")
            nullableStringAdapter.toJson(writer, value_.mimeType)
            name("provider")
            nullableStringAdapter.toJson(writer, value_.provider)
            name("urlProfile")
            nullableStringAdapter.toJson(writer, value_.urlProfile)
            name("codec")
            nullableStringAdapter.toJson(writer, value_.codec)
            name("ssai")
            nullableBooleanAdapter.toJson(writer, value_.ssai)
            name("manifest")
            nullableStringAdapter.toJson(writer, value_.manifest)
            name("adTrackingUrl")
            nullableStringAdapter.toJson(writer, value_.adTrackingUrl)
            name("drm")
            nullableBooleanAdapter.toJson(writer, value_.drm)
            name("licenseAcquisitionUrl")
            nullableDRMLicenceAdapter.toJson(writer, value_.licenseAcquisitionUrl)
            name("bitrate")
            nullableIntAdapter.toJson(writer, value_.bitrate)
            name("streamingFormat")
            nullableStringAdapter.toJson(writer, value_.streamingFormat)
            endObject()
        }
    }

    /**
     * Identifies this adapter when it is printed or logged.
     */
    override fun toString() = "GeneratedJsonAdapter(PlayStream)"
}
