/*
 * Converts PlayBack to and from JSON using a separate Moshi adapter for each property type:
 * Boolean, String, PlaybackInfo and a list of ClassificationItem. fromJson reads keys into locals
 * and clears one mask bit per recognised key. It constructs PlayBack directly if all five keys
 * appeared. If any were missing, it uses the reflective Kotlin defaults constructor cached in
 * constructorRef. toJson emits all five keys, using cc for the closed-captions flag so the output
 * matches what fromJson reads.
 */
package au.com.velsarex.network.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PlayBackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlayBack>() {
    @Volatile
    private var constructorRef: Constructor<PlayBack>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("cc", "bifSdUrl", "bifHdUrl",
            "info", "classification")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can decode to null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAssetClosedCaptionsEnabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "bifSdUrl")

    private val nullablePlaybackInfoAdapter: JsonAdapter<PlaybackInfo?> =
            moshi.adapter(PlaybackInfo::class.java, emptySet(), "info")

    /**
     * Types.newParameterizedType builds the List<ClassificationItem> type that erasure would
     * otherwise lose, so each element is decoded as a ClassificationItem.
     */
    private val nullableListOfClassificationItemAdapter: JsonAdapter<List<ClassificationItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ClassificationItem::class.java),
                    emptySet(), "classification")

    override fun fromJson(reader: JsonReader): PlayBack {
        var assetClosedCaptionsEnabled: Boolean? = null
        var bifSdUrl: String? = null
        var bifHdUrl: String? = null
        var playbackInfo: PlaybackInfo? = null
        var classification: List<ClassificationItem>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    assetClosedCaptionsEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    bifSdUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    bifHdUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    // The PlaybackInfo adapter consumes the whole nested value before the loop
                    // reads the next key.
                    playbackInfo = nullablePlaybackInfoAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    classification = nullableListOfClassificationItemAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all five low bits were cleared. For example, JSON with only cc and info
        // leaves 0xFFFFFFF6, so defaults fill bifSdUrl, bifHdUrl and classification.
        if (mask == 0xFFFFFFE0.toInt()) {
            // Arguments are positional, so they must follow PlayBack's declared property order.
            return PlayBack(
                    assetClosedCaptionsEnabled,
                    bifSdUrl,
                    bifHdUrl,
                    playbackInfo,
                    classification
            )
        } else {
            // Parameter types must mirror the primary constructor: the boxed Boolean for the
            // nullable flag, a raw List because generics are erased, then the int mask and the
            // marker.
            val localConstructor: Constructor<PlayBack> = this.constructorRef ?:
                    PlayBack::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                            String::class.java, String::class.java, PlaybackInfo::class.java,
                            List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                        assetClosedCaptionsEnabled,
                        bifSdUrl,
                        bifHdUrl,
                        playbackInfo,
                        classification,
                        mask,
                        null
                    )
        }
    }

    override fun toJson(writer: JsonWriter, value: PlayBack?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cc")
        this.nullableBooleanAdapter.toJson(writer, value.isAssetClosedCaptionsEnabled)

        writer.name("bifSdUrl")
        this.nullableStringAdapter.toJson(writer, value.bifSdUrl)

        writer.name("bifHdUrl")
        this.nullableStringAdapter.toJson(writer, value.bifHdUrl)

        writer.name("info")
        this.nullablePlaybackInfoAdapter.toJson(writer, value.info)

        writer.name("classification")
        this.nullableListOfClassificationItemAdapter.toJson(writer, value.classification)

        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PlayBack").append(')')
    }
}
