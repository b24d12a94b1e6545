package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import logging.Logger
import java.lang.reflect.Type

/**
 * Registered ahead of other factories, every type it is asked about gets wrapped, so data errors
 * at any depth turn into null for that value.
 */
class LenientAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*> {
        // Wraps whichever adapter the following factories would have produced
        val delegate = moshi.nextAdapter<Any?>(this, type, annotations)
        // The delegate is also made lenient, so it accepts relaxed JSON syntax.
        return LenientJsonAdapter(delegate.lenient())
    }

    class LenientJsonAdapter(private val adapter: JsonAdapter<Any?>): JsonAdapter<Any?>() {
        override fun fromJson(reader: JsonReader): Any? {
            // The value is read from a peek, so that it can be skipped whole on the reader even
            // when the error comes after part or all of it was read.
            val value = try {
                adapter.fromJson(reader.peekJson())
            } catch (e: JsonDataException) {
                // Only JsonDataException is caught; an IOException or a syntax error still
                // propagates.
                Logger.instance.log("Moshi JsonData Exception : $e")
                // A non-null Kotlin property receiving this null can still fail further up.
                null
            }
            // Drop the malformed value instead of failing the whole document
            reader.skipValue()
            return value
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            return adapter.toJson(writer, value)
        }
    }
}
