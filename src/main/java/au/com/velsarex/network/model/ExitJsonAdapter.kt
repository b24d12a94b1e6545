/*
 * Converts Exit to and from a JSON object with four snake_case keys, all handled by one nullable
 * String adapter. fromJson tracks the keys it reads in the bitmask x. It uses the plain
 * constructor when all four appeared, and otherwise the Kotlin defaults constructor, found once by
 * reflection and cached in constructorRef. toJson writes the four keys in a fixed order.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ExitJsonAdapter(moshi: Moshi) : JsonAdapter<Exit>() {

    private val options: JsonReader.Options = JsonReader.Options.of("exit_title", "exit_description", "exit_positive_cta", "exit_negative_cta")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "exitTitle")

    @Volatile
    private var constructorRef: Constructor<Exit>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Exit {
        reader.beginObject()
        // There is one bit per parameter, all set at first. Reading a key clears its bit even when
        // its value is null.
        var x = -1
        var exitTitle: String? = null
        var exitDescription: String? = null
        var exitPositiveCta: String? = null
        var exitNegativeCta: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    exitTitle = nullableStringAdapter.fromJson(reader)
                    x = x and 1.inv()
                }
                1 -> {
                    exitDescription = nullableStringAdapter.fromJson(reader)
                    x = x and 2.inv()
                }
                2 -> {
                    exitPositiveCta = nullableStringAdapter.fromJson(reader)
                    x = x and 4.inv()
                }
                3 -> {
                    exitNegativeCta = nullableStringAdapter.fromJson(reader)
                    x = x and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared. If only exit_title and exit_negative_cta arrive, x
        // becomes -1 and ~1 and ~8 = -10. Bits 1 and 2 stay set, so exitDescription and
        // exitPositiveCta get Exit's default empty string.
        return if (x == -16) {
            Exit(exitTitle, exitDescription, exitPositiveCta, exitNegativeCta)
        } else {
            val constructor = this.constructorRef
                    ?: Exit::class.java.getDeclaredConstructor(*arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER!!))
                            .also {
                                this.constructorRef = it
                            }
            // Arguments match the reflected signature: the four fields, then x boxed as an
            // Integer, then null for the marker parameter.
            val arrayOfNulls = arrayOfNulls<Any>(6)
            arrayOfNulls[0] = exitTitle
            arrayOfNulls[1] = exitDescription
            arrayOfNulls[2] = exitPositiveCta
            arrayOfNulls[3] = exitNegativeCta
            arrayOfNulls[4] = x
            arrayOfNulls[5] = null
            constructor.newInstance(*arrayOfNulls)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, exit: Exit?) {
        // A null Exit is refused here; to write null, callers must wrap the adapter with
        // nullSafe().
        if (exit == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exit_title")
        nullableStringAdapter.toJson(writer, exit.exitTitle)
        writer.name("exit_description")
        nullableStringAdapter.toJson(writer, exit.exitDescription)
        writer.name("exit_positive_cta")
        nullableStringAdapter.toJson(writer, exit.exitPositiveCta)
        writer.name("exit_negative_cta")
        nullableStringAdapter.toJson(writer, exit.exitNegativeCta)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter").append("(").append("Exit").append(")")
        return sb.toString()
    }

}
