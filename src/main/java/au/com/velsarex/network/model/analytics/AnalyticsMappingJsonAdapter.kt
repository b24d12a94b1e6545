/*
 * Reads and writes AnalyticsMapping as a JSON object with three optional keys, each handled by a
 * nested adapter taken from Moshi at construction. Reading records which keys it saw in a bitmask.
 * It builds the object directly when all three appeared, and otherwise goes through the cached
 * Kotlin defaults constructor. Writing emits the keys in a fixed order.
 */
package au.com.velsarex.network.model.analytics

import au.com.velsarex.network.model.analytics.event.EventTracking
import au.com.velsarex.network.model.analytics.global.GlobalTracking
import au.com.velsarex.network.model.analytics.screen.ScreenTracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [AnalyticsMapping].
 */
class AnalyticsMappingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnalyticsMapping>() {
    /**
     * Caches the defaults constructor; it is volatile so a lookup stored by one thread is seen by
     * others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AnalyticsMapping>? = null

    /**
     * The key order here fixes the indexes that selectName returns, and the when branches in
     * fromJson rely on them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "globalTracking",
            "screenTracking",
            "eventTracking"
        )
    private val nullableGlobalTrackingAdapter: JsonAdapter<GlobalTracking?> = moshi.adapter<GlobalTracking?>(
        GlobalTracking::class.java,
            emptySet(), "globalTracking")
    private val nullableScreenTrackingAdapter: JsonAdapter<ScreenTracking?> = moshi.adapter<ScreenTracking?>(
        ScreenTracking::class.java,
            emptySet(), "screenTracking")
    private val nullableEventTrackingAdapter: JsonAdapter<EventTracking?> = moshi.adapter<EventTracking?>(
        EventTracking::class.java,
            emptySet(), "eventTracking")

    override fun fromJson(reader: JsonReader): AnalyticsMapping {
        var globalTracking: GlobalTracking? = null
        var screenTracking: ScreenTracking? = null
        var eventTracking: EventTracking? = null
        reader.beginObject()
        // Starts with every bit set. Each key read clears its bit, and a bit still set later tells
        // the defaults constructor to use that parameter's default. A key given with a JSON null
        // still clears its bit, and a repeated key keeps its last value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    globalTracking = nullableGlobalTrackingAdapter.fromJson(reader)
                    // clear bit 0: globalTracking was present
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    screenTracking = nullableScreenTrackingAdapter.fromJson(reader)
                    // clear bit 1: screenTracking was present
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    eventTracking = nullableEventTrackingAdapter.fromJson(reader)
                    // clear bit 2: eventTracking was present
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every key was present. Example: when
        // only screenTracking is given, mask0 is left at 0xfffffffd, which fails this test and
        // takes the reflective path with bits 0 and 2 set.
        return if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            AnalyticsMapping(
                globalTracking = globalTracking,
                screenTracking = screenTracking,
                eventTracking = eventTracking
            )
        } else {
            val localConstructor: Constructor<AnalyticsMapping> = this.constructorRef ?:
                AnalyticsMapping::class.java.getDeclaredConstructor(
                    GlobalTracking::class.java,
                    ScreenTracking::class.java,
                    EventTracking::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                globalTracking,
                screenTracking,
                eventTracking,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws. A null field is still passed to its adapter, and whether its key
     * appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AnalyticsMapping?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("globalTracking")
        nullableGlobalTrackingAdapter.toJson(writer, value.globalTracking)
        writer.name("screenTracking")
        nullableScreenTrackingAdapter.toJson(writer, value.screenTracking)
        writer.name("eventTracking")
        nullableEventTrackingAdapter.toJson(writer, value.eventTracking)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append('(').append("AnalyticsMapping").append(')')
    }
}
