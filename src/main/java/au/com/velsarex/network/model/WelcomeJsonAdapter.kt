/*
 * Converts a JSON object carrying a messages array of strings to Welcome and back. Unlike the
 * nullable fields elsewhere, messages must not be null. An explicit JSON null is rejected during
 * reading. An absent key leaves its mask bit set, so the defaults constructor substitutes the
 * empty list.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WelcomeJsonAdapter(moshi: Moshi) : JsonAdapter<Welcome>() {

    private val options: JsonReader.Options = JsonReader.Options.of("messages")
    /**
     * The adapter is built from the parameterised type List<String>, so it decodes every element
     * of the array as a string.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "messages")
    @Volatile
    private var constructorRef: Constructor<Welcome>? = null

    override fun fromJson(reader: JsonReader): Welcome {
        var localMask = -1
        var messages: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull throws a JsonDataException naming the field and the reader's
                    // path, for example on {"messages": null}.
                    messages = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("messages", "messages", reader)
                    // $mask and 0xfffffffe
                    localMask = localMask and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (localMask == 0xfffffffe.toInt()) {
            return Welcome(
                    messages ?: throw NullPointerException(
                            "null cannot be cast to non-null type kotlin.collections.List<kotlin.String>")
            )
        }
        // This is reached only when messages was missing. For the input {} it is called with
        // (null, -1, null), and the empty-list default applies.
        val localConstructor = constructorRef ?: Welcome::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
                messages,
                localMask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Welcome?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messages")
        // The list is written as a JSON array, and an empty list gives [].
        listOfStringAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Welcome)"
    }
}
