/*
 * Converts StreamRules to and from a JSON object with one key, subscription, and hands that value
 * to Moshi's adapter for Subscription. Reading skips every other name and value, keeps the last
 * subscription seen, and leaves it null when the key is absent. No presence mask is used, because
 * the constructor is always called with the value read.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StreamRulesJsonAdapter(moshi: Moshi) : JsonAdapter<StreamRules>() {
  public override fun fromJson(reader: JsonReader): StreamRules? {
    var _reader: JsonReader = reader
    var subscription: Subscription? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> subscription = nullableSubscriptionAdapter.fromJson(_reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    return StreamRules(
        subscription = subscription
    )
  }

  public override fun toJson(writer: JsonWriter, value: StreamRules?) {
    // A null StreamRules cannot be written here, but a null subscription inside one is passed on
    // to the nested adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscription")
    nullableSubscriptionAdapter.toJson(writer, value.subscription)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("StreamRules").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("subscription")

  private val nullableSubscriptionAdapter: JsonAdapter<Subscription?> =
      moshi.adapter<Subscription?>(Subscription::class.java, emptySet(), "subscription")
}
