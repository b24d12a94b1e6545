/*
 * Converts EventData to and from a JSON object keyed by the six dotted names. Reading matches keys
 * by index, records the ones seen in a bit mask, and then calls the constructor directly or, when
 * any were missing, a reflected defaults constructor cached in constructorRef. Writing always
 * emits all six keys.
 */
package au.com.velsarex.network.model.analytics.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [EventData].
 */
internal class EventDataJsonAdapter(moshi: Moshi) : JsonAdapter<EventData>() {
	/**
	 * Order fixes the index selectName returns, matching when branches 0 to 5; the split literal
	 * joins into the single name data.user.martianID.
	 */
	private val options = JsonReader.Options.of(
		"data.event.category", "data.event.label", "data.event.name", "data.event.section", "data" +
				".user.martianID", "data.user.profileID"
	)

	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "dataEventCategory")

	/**
	 * Volatile so a constructor stored by one thread is seen by others; racing threads may each
	 * look it up.
	 */
	@Volatile
	private var constructorRef: Constructor<EventData>? = null

	override fun fromJson(reader: JsonReader): EventData {
		var dataEventCategory: String? = null
		var dataEventLabel: String? = null
		var dataEventName: String? = null
		var dataEventSection: String? = null
		var dataUserMartianID: String? = null
		var dataUserProfileID: String? = null
		// Every bit starts set; reading property i clears bit i, so a set low bit later marks that
		// property as absent.
		var mask = 0xffffffff.toInt()
		reader.beginObject()

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null throws here instead of falling back to the empty default; a
					// repeated key overwrites the earlier value.
					dataEventCategory =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"dataEventCategory",
							"data.event.category", reader
						)
					mask = mask and (1 shl 0).inv()
				}
				1 -> {
					dataEventLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"dataEventLabel",
						"data.event.label", reader
					)
					mask = mask and (1 shl 1).inv()
				}
				2 -> {
					dataEventName =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"dataEventName",
							"data.event.name", reader
						)
					mask = mask and (1 shl 2).inv()
				}
				3 -> {
					dataEventSection =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"dataEventSection",
							"data.event.section", reader
						)
					mask = mask and (1 shl 3).inv()
				}
				4 -> {
					dataUserMartianID =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"dataUserMartianID",
							"data.user.martianID", reader
						)
					mask = mask and (1 shl 4).inv()
				}
				5 -> {
					dataUserProfileID =
						stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"dataUserProfileID",
							"data.user.profileID", reader
						)
					mask = mask and (1 shl 5).inv()
				}
				-1 -> {
					// Names outside options are dropped with their values.
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()
		// 0xffffffc0 means all six low bits were cleared, so every variable holds a string and the
		// casts hold.
		return if (mask == 0xffffffc0.toInt()) EventData(
			dataEventCategory as String, dataEventLabel as String,
			dataEventName as String, dataEventSection as String,
			dataUserMartianID as String, dataUserProfileID as String
		) else {
			val constructorReference = this.constructorRef
				?: EventData::class.java.getDeclaredConstructor(
					String::class.java, String::class.java, String::class.java, String::class.java,
					String::class.java,
					String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
				).also { this.constructorRef = it }

			// Set bits tell the synthetic constructor which arguments to default: reading only
			// category and name leaves 0xfffffffa, so label, section and both IDs become empty
			// strings. The trailing null fills the marker parameter.
			constructorReference.newInstance(
				dataEventCategory, dataEventLabel, dataEventName, dataEventSection,
				dataUserMartianID, dataUserProfileID, mask, null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: EventData?) {
		if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

		writer.beginObject()
		writer.name("data.event.category")
		stringAdapter.toJson(writer, value.dataEventCategory)
		writer.name("data.event.label")
		stringAdapter.toJson(writer, value.dataEventLabel)
		writer.name("data.event.name")
		stringAdapter.toJson(writer, value.dataEventName)
		writer.name("data.event.section")
		stringAdapter.toJson(writer, value.dataEventSection)
		writer.name("data.user.martianID")
		stringAdapter.toJson(writer, value.dataUserMartianID)
		writer.name("data.user.profileID")
		stringAdapter.toJson(writer, value.dataUserProfileID)
		writer.endObject()
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(EventData)"
	}
}
