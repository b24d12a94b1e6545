/*
 * Converts an Offer to and from a JSON object keyed offer, offerError and offerLearnMore, using
 * one shared ScreenData adapter for all three. fromJson records which keys it read in a bitmask.
 * It takes the plain constructor when all three arrived and otherwise the reflective
 * default-argument constructor cached in constructorRef. toJson writes the three keys in that
 * order.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OfferJsonAdapter(moshi: Moshi) : JsonAdapter<Offer>() {

    private val options = JsonReader.Options.of(
        "offer",
        "offerError",
        "offerLearnMore",
    )

    private val nullableScreenDataAdapter = moshi.adapter<ScreenData?>(
        ScreenData::class.java,
        emptySet(),
        "offer",
    )

    @Volatile
    private var constructorRef: Constructor<Offer>? = null

    override fun fromJson(reader: JsonReader): Offer? {
        var offer: ScreenData? = null
        var offerError: ScreenData? = null
        var offerLearnMore: ScreenData? = null
        // All bits start set; reading key n clears bit n, even for an explicit JSON null, while
        // unknown keys skipped below leave the mask alone.
        var mask0 = 0.inv()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    offer = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    offerError = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    offerLearnMore = nullableScreenDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means bits 0 to 2 are cleared and the 29 unused bits are still set, so all
        // three keys were read. Example: input with only offer leaves 0xFFFFFFFE and takes the
        // reflective path; since every Offer default is null, the result equals what the direct
        // call would give.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Offer(
                offer = offer,
                offerError = offerError,
                offerLearnMore = offerLearnMore,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: (Offer::class.java.getDeclaredConstructor(
                ScreenData::class.java,
                ScreenData::class.java,
                ScreenData::class.java,
                java.lang.Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it })
            // Set bits 1 and 2 make offerError and offerLearnMore take their null defaults; the
            // lookup above runs once, and later calls reuse the cached constructor.
            return constructor.newInstance(
                offer,
                offerError,
                offerLearnMore,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Offer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offer")
        nullableScreenDataAdapter.toJson(writer, value_.offer)
        writer.name("offerError")
        nullableScreenDataAdapter.toJson(writer, value_.offerError)
        writer.name("offerLearnMore")
        nullableScreenDataAdapter.toJson(writer, value_.offerLearnMore)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Offer)"
    }
}
