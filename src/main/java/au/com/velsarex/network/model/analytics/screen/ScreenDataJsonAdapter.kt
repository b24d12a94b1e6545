/*
 * Maps ScreenData to a flat JSON object whose keys are the literal dotted names data.screen.name,
 * data.screen.sec0 and data.screen.type. fromJson accepts the keys in any order and records each
 * one it reads in a bit mask. If all three were read, it calls the constructor directly. Otherwise
 * it uses the Kotlin default-argument constructor, so missing keys take ScreenData's defaults.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ScreenDataJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenData>() {

    /**
     * selectName returns the position of the matching name in this list, so this order must match
     * the when branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data.screen.name", "data.screen.sec0", "data.screen.type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dataScreenName")

    /**
     * Holds the reflective constructor after the first object with a missing key is read.
     * Simultaneous first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<ScreenData>? = null

    override fun fromJson(reader: JsonReader): ScreenData? {
        reader.beginObject()
        var dataScreenName: String? = null
        var dataScreenSec0: String? = null
        var dataScreenType: String? = null
        // All bits start set, and each key read clears its own bit (1, 2 or 4). A repeated key
        // overwrites the earlier value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails with an error naming the property and the key.
                    // It does not fall back to the default.
                    dataScreenName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataScreenName", "data.screen.name", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    dataScreenSec0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataScreenSec0", "data.screen.sec0", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    dataScreenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataScreenType", "data.screen.type", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // This is true only when the low three bits are cleared. Example: with only name and type
        // present, the mask is -1 and not 1 and not 4, which is 0xfffffffa, so the reflective
        // branch runs with bit 2 still set.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ScreenData(
                dataScreenName = dataScreenName as String,
                dataScreenSec0 = dataScreenSec0 as String,
                dataScreenType = dataScreenType as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
                    ScreenData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            // A set bit makes the constructor ignore the null passed at that position and use the
            // default instead. The final null fills the marker parameter.
            localConstructor.newInstance(
                dataScreenName,
                dataScreenSec0,
                dataScreenType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ScreenData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data.screen.name")
        stringAdapter.toJson(writer, value_.dataScreenName)
        writer.name("data.screen.sec0")
        stringAdapter.toJson(writer, value_.dataScreenSec0)
        writer.name("data.screen.type")
        stringAdapter.toJson(writer, value_.dataScreenType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScreenData)"
    }
}
