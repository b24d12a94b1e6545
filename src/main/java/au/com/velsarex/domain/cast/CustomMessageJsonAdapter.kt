/*
 * Converts CustomMessage to and from JSON with Moshi. fromJson reads the object's keys into local
 * variables, matching names through a prebuilt options table, and builds the message only after
 * the object ends, so all required fields are checked together. toJson writes the four properties
 * in a fixed order. Both directions reuse one String adapter and one nullable ContentDisplay
 * adapter, taken from the Moshi instance at construction.
 */
package au.com.velsarex.domain.cast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomMessageJsonAdapter(moshi: Moshi) : JsonAdapter<CustomMessage>() {
  /**
   * Each name's position is the number that selectName returns, so reordering this list means
   * renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayType", "actionType",
      "title", "contentDisplay")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayType")

  private val nullableContentDisplayAdapter: JsonAdapter<ContentDisplay?> =
      moshi.adapter(ContentDisplay::class.java, emptySet(), "contentDisplay")

  override fun fromJson(reader: JsonReader): CustomMessage {
    var displayType: String? = null
    var actionType: String? = null
    var title: String? = null
    var contentDisplay: ContentDisplay? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit null for any of the three
      // string keys throws at once, before the object is finished.
      when (reader.selectName(options)) {
        0 -> displayType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayType",
            "displayType", reader)
        1 -> actionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType",
            "actionType", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // contentDisplay may be absent or null, and both cases leave it null; for example
        // {"displayType":"a","actionType":"b","title":"c","x":1} gives a message with a null
        // contentDisplay, and the x entry is skipped.
        3 -> contentDisplay = nullableContentDisplayAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The three strings are required: a message without one of them is rejected.
    return CustomMessage(
        displayType = displayType ?: throw Util.missingProperty("displayType", "displayType", reader),
        actionType = actionType ?: throw Util.missingProperty("actionType", "actionType", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        contentDisplay = contentDisplay
    )
  }

  override fun toJson(writer: JsonWriter, value: CustomMessage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayType")
    stringAdapter.toJson(writer, value.displayType)
    writer.name("actionType")
    stringAdapter.toJson(writer, value.actionType)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("contentDisplay")
    nullableContentDisplayAdapter.toJson(writer, value.contentDisplay)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CustomMessage").append(')') }
}
