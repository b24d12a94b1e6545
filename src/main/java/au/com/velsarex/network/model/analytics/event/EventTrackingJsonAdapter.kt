/*
 * Converts EventTracking to and from JSON by handing each property to an adapter obtained from
 * moshi for its type. Reading records which of the six keys appeared in a bit mask, then builds
 * the object either directly or through a cached reflected defaults constructor that fills the
 * missing ones; writing emits all six keys in a fixed order.
 */
package au.com.velsarex.network.model.analytics.event

import au.com.velsarex.network.model.analytics.carousel.CarouselTracking
import au.com.velsarex.network.model.analytics.search.SearchTracking
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [EventTracking].
 */
internal class EventTrackingJsonAdapter(moshi: Moshi) : JsonAdapter<EventTracking>() {
	/**
	 * Positions here are the indices the when branches in fromJson match on.
	 */
	private val options = JsonReader.Options.of(
		"login", "profile",
		"carouselTracking",
		"myBinge", "rateUs", "searchTracking"
	)

	private val loginAdapter = moshi.adapter<Login>(Login::class.java, emptySet(), "login")

	/**
	 * Shared by profile and rateUs, which both hold EventData.
	 */
	private val nullableEventDataAdapter = moshi.adapter<EventData?>(EventData::class.java, emptySet(), "profile")

	private val nullableCarouselTrackingAdapter =
		moshi.adapter<CarouselTracking?>(CarouselTracking::class.java, emptySet(), "carouselTracking")

	private val myBingeAdapter = moshi.adapter<MyBinge>(MyBinge::class.java, emptySet(), "myBinge")

	private val nullableSearchTrackingAdapter =
		moshi.adapter<SearchTracking?>(SearchTracking::class.java, emptySet(), "searchTracking")

	/**
	 * Cached after the first object with missing keys, so reflection runs once per adapter unless
	 * threads race.
	 */
	@Volatile
	private var constructorRef: Constructor<EventTracking>? = null

	override fun fromJson(reader: JsonReader): EventTracking {
		var login: Login? = null
		var profile: EventData? = null
		var carouselTracking: CarouselTracking? = null
		var myBinge: MyBinge? = null
		var rateUs: EventData? = null
		var searchTracking: SearchTracking? = null
		// Bit i stays set until property i is read.
		var mask = 0xffffffff.toInt()
		reader.beginObject()

		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// login and myBinge reject a JSON null, while the nullable properties store it
					// and count as present.
					login = loginAdapter.fromJson(reader) ?: throw Util.unexpectedNull("login", "login", reader)
					mask = mask and (1 shl 0).inv()
				}
				1 -> {
					profile = nullableEventDataAdapter.fromJson(reader)
					mask = mask and (1 shl 1).inv()
				}
				2 -> {
					carouselTracking = nullableCarouselTrackingAdapter.fromJson(reader)
					mask = mask and (1 shl 2).inv()
				}
				3 -> {
					myBinge = myBingeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myBinge", "myBinge", reader)
					mask = mask and (1 shl 3).inv()
				}
				4 -> {
					rateUs = nullableEventDataAdapter.fromJson(reader)
					mask = mask and (1 shl 4).inv()
				}
				5 -> {
					searchTracking = nullableSearchTrackingAdapter.fromJson(reader)
					mask = mask and (1 shl 5).inv()
				}
				-1 -> {
					// Unknown keys are skipped together with their values.
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()
		// 0xffffffc0 means all six bits were cleared, so login and myBinge are known non-null and
		// the plain constructor runs.
		return if (mask == 0xffffffc0.toInt()) EventTracking(
			login as Login, profile, carouselTracking,
			myBinge as MyBinge, rateUs,
			searchTracking
		) else {
			val constructorReference = this.constructorRef
				?: EventTracking::class.java.getDeclaredConstructor(
					Login::class.java, EventData::class.java, CarouselTracking::class.java,
					MyBinge::class.java, EventData::class.java, SearchTracking::class.java, Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
				).also { this.constructorRef = it }

			// Example: JSON with only profile leaves mask 0xfffffffd, so login becomes Login(),
			// myBinge becomes MyBinge() and the other nullable properties take null defaults; the
			// final null fills the marker parameter.
			constructorReference.newInstance(
				login, profile, carouselTracking, myBinge, rateUs, searchTracking, mask,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: EventTracking?) {
		// Writing null throws; wrap with nullSafe to allow it.
		if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

		writer.beginObject()
		writer.name("login")
		loginAdapter.toJson(writer, value.login)
		writer.name("profile")
		nullableEventDataAdapter.toJson(writer, value.profile)
		writer.name("carouselTracking")
		nullableCarouselTrackingAdapter.toJson(writer, value.carouselTracking)
		writer.name("myBinge")
		myBingeAdapter.toJson(writer, value.myBinge)
		writer.name("rateUs")
		nullableEventDataAdapter.toJson(writer, value.rateUs)
		writer.name("searchTracking")
		nullableSearchTrackingAdapter.toJson(writer, value.searchTracking)
		writer.endObject()
	}

	override fun toString(): String {
		return "GeneratedJsonAdapter(EventTracking)"
	}
}
