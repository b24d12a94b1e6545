/*
 * Converts GlobalTracking to and from JSON with Moshi, matching the seven dotted keys by index and
 * handing each value to a String adapter or a nullable nested-type adapter. While reading, a bit
 * mask records which keys were seen. When all seven appear, the public constructor is called.
 * Otherwise the Kotlin default-argument constructor is found by reflection, cached, and given the
 * mask so that absent properties take their declared defaults. Writing always emits all seven keys
 * in a fixed order.
 */
package au.com.velsarex.network.model.analytics.global

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class GlobalTrackingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GlobalTracking>() {
    /**
     * Built from ATTRS, so the index that selectName returns lines up with the DATA_* constants
     * below; reordering one without the other sends values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*ATTRS)

    /**
     * One String adapter is shared by all five String properties, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "dataEventCategory")

    /**
     * Its result is stored without a null check, unlike the String fields, so a JSON null is
     * accepted here.
     */
    private val nullableDataGlobalBrandAdapter: JsonAdapter<DataGlobalBrand?> =
        moshi.adapter(DataGlobalBrand::class.java, emptySet(), "dataGlobalBrand")

    private val nullableDataGlobalDeviceAdapter: JsonAdapter<DataGlobalDevice?> =
        moshi.adapter(DataGlobalDevice::class.java, emptySet(), "dataGlobalDevice")

    /**
     * Holds the reflective constructor after its first lookup; concurrent first reads may each
     * look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<GlobalTracking>? = null

    override fun fromJson(reader: JsonReader): GlobalTracking? {
        // Starts with every bit set; bit i is cleared when the key at index i is read, so a bit
        // still set means that property was absent.
        var mask = -1
        var dataEventCategory: String? = null
        var dataEventName: String? = null
        var dataEventSection: String? = null
        var dataGlobalBrand: DataGlobalBrand? = null
        var dataGlobalCompany: String? = null
        var dataGlobalDevice: DataGlobalDevice? = null
        var dataUserMCID: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                DATA_EVENT_CATEGORY -> {
                    // A JSON null for a non-null String property fails the whole read here instead
                    // of falling back to the default.
                    dataEventCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataEventCategory",
                        "data.event.category",
                        reader
                    )
                    // A repeated key overwrites the earlier value; clearing the bit again has no
                    // further effect.
                    mask = mask and 1.inv()
                }

                DATA_EVENT_NAME -> {
                    dataEventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataEventName", "data.event.name", reader
                    )
                    mask = mask and 2.inv()
                }

                DATA_EVENT_SECTION -> {
                    dataEventSection = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataEventSection",
                        "data.event.section",
                        reader
                    )
                    mask = mask and 4.inv()
                }

                DATA_GLOBAL_BRAND -> {
                    dataGlobalBrand = nullableDataGlobalBrandAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                DATA_GLOBAL_COMPANY -> {
                    dataGlobalCompany = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataGlobalCompany",
                        "data.global.company",
                        reader
                    )
                    mask = mask and 0x10.inv()
                }

                DATA_GLOBAL_DEVICE -> {
                    dataGlobalDevice = nullableDataGlobalDeviceAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                DATA_USER_MCID -> {
                    dataUserMCID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataUserMCID", "data.user.MCID", reader
                    )
                    mask = mask and 0x40.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF80 is -1 with the low seven bits cleared, meaning all seven keys were present,
        // so each String local is non-null and the casts hold.
        if (mask == 0xFFFFFF80.toInt()) {
            // All parameters
            return GlobalTracking(
                dataEventCategory = dataEventCategory as String,
                dataEventName = dataEventName as String,
                dataEventSection = dataEventSection as String,
                dataGlobalBrand = dataGlobalBrand,
                dataGlobalCompany = dataGlobalCompany as String,
                dataGlobalDevice = dataGlobalDevice,
                dataUserMCID = dataUserMCID as String,
            )
        } else {
            // Reflective constructor
            val localConstructor: Constructor<GlobalTracking> = this.constructorRef ?: GlobalTracking::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                DataGlobalBrand::class.java,
                String::class.java,
                DataGlobalDevice::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // For example, JSON holding only data.event.name and data.global.brand leaves the mask
            // at 0xFFFFFFF5; the set bits 0, 2, 4, 5 and 6 make the constructor use defaults for
            // category, section, company, device and MCID, and the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                dataEventCategory,
                dataEventName,
                dataEventSection,
                dataGlobalBrand,
                dataGlobalCompany,
                dataGlobalDevice,
                dataUserMCID,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: GlobalTracking?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written every time, in ATTRS order, with null nullable properties
        // passed straight to their adapters.
        writer.beginObject()
        writer.name("data.event.category")
        stringAdapter.toJson(writer, value.dataEventCategory)
        writer.name("data.event.name")
        stringAdapter.toJson(writer, value.dataEventName)
        writer.name("data.event.section")
        stringAdapter.toJson(writer, value.dataEventSection)
        writer.name("data.global.brand")
        nullableDataGlobalBrandAdapter.toJson(writer, value.dataGlobalBrand)
        writer.name("data.global.company")
        stringAdapter.toJson(writer, value.dataGlobalCompany)
        writer.name("data.global.device")
        nullableDataGlobalDeviceAdapter.toJson(writer, value.dataGlobalDevice)
        writer.name("data.user.MCID")
        stringAdapter.toJson(writer, value.dataUserMCID)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GlobalTracking)"
}

/**
 * The position of each name here is the index that options reports for it, and it must equal the
 * matching constant below.
 */
private val ATTRS = arrayOf(
    "data.event.category",
    "data.event.name",
    "data.event.section",
    "data.global.brand",
    "data.global.company",
    "data.global.device",
    "data.user.MCID",
)

/**
 * This is the index of data.event.category in ATTRS and bit 0 of the read mask; each following
 * constant is the next index and bit.
 */
private const val DATA_EVENT_CATEGORY = 0

private const val DATA_EVENT_NAME = 1

private const val DATA_EVENT_SECTION = 2

private const val DATA_GLOBAL_BRAND = 3

private const val DATA_GLOBAL_COMPANY = 4

private const val DATA_GLOBAL_DEVICE = 5

private const val DATA_USER_MCID = 6
