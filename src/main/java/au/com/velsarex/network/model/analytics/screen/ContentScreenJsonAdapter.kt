/*
 * Converts ContentScreen to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against the options table and hands its value to one shared ScreenData adapter.
 * It also records in a bitmask which of the 17 properties were present. The mask then picks
 * between the plain constructor and a reflective call to the Kotlin defaults constructor, whose
 * lookup is cached in constructorRef. toJson writes every property in one fixed order.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

internal class ContentScreenJsonAdapter(moshi: Moshi) : JsonAdapter<ContentScreen>() {

	/**
	 * Each name's position is the index selectName returns, so it must match the when branch of
	 * that number and bit 1 shl index in mask0. Adding a property means appending its name here
	 * and extending the branches, the constructor parameter list and the all-read constant.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
			"home",
			"shows",
			"showsGenre",
			"showsSubgenre",
			"showDetails",
			"episodeDetails",
			"kids",
			"kidsGenre",
			"kidsSubgenre",
			"movies",
			"moviesGenre",
			"moviesSubgenre",
			"movieDetails",
			"extras",
			"collectionDetails",
			"watchlist",
			"search")

	/**
	 * One adapter serves all 17 properties, since each has type ScreenData?.
	 */
	private val nullableScreenDataAdapter: JsonAdapter<ScreenData?> =
			moshi.adapter(ScreenData::class.java, emptySet(), "home")

	@Volatile
	private var constructorRef: Constructor<ContentScreen>? = null

	/**
	 * The capacity 35 equals the length of the result, GeneratedJsonAdapter(ContentScreen).
	 */
	override fun toString(): String = buildString(35) {
		append("GeneratedJsonAdapter(").append("ContentScreen").append(')')
	}

	override fun fromJson(reader: JsonReader): ContentScreen? {
		// Starts with all 32 bits set, and each property read clears its own bit; once all 17 low
		// bits are cleared the value is 0xFFFE0000, which is -131072 as an Int.
		var mask0 = -1
		var home: ScreenData? = null
		var shows: ScreenData? = null
		var showsGenre: ScreenData? = null
		var showsSubgenre: ScreenData? = null
		var showDetails: ScreenData? = null
		var episodeDetails: ScreenData? = null
		var kids: ScreenData? = null
		var kidsGenre: ScreenData? = null
		var kidsSubgenre: ScreenData? = null
		var movies: ScreenData? = null
		var moviesGenre: ScreenData? = null
		var moviesSubgenre: ScreenData? = null
		var movieDetails: ScreenData? = null
		var extras: ScreenData? = null
		var collectionDetails: ScreenData? = null
		var watchlist: ScreenData? = null
		var search: ScreenData? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// Unknown names give -1. A key whose value is JSON null still clears its bit, and a
			// repeated key overwrites the earlier value while its bit stays cleared.
			when (reader.selectName(options)) {
				0 -> {
					home = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x1.inv()
				}
				1 -> {
					shows = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x2.inv()
				}
				2 -> {
					showsGenre = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x4.inv()
				}
				3 -> {
					showsSubgenre = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x8.inv()
				}
				4 -> {
					showDetails = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x10.inv()
				}
				5 -> {
					episodeDetails = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x20.inv()
				}
				6 -> {
					kids = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x40.inv()
				}
				7 -> {
					kidsGenre = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x80.inv()
				}
				8 -> {
					kidsSubgenre = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x100.inv()
				}
				9 -> {
					movies = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x200.inv()
				}
				10 -> {
					moviesGenre = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x400.inv()
				}
				11 -> {
					moviesSubgenre = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x800.inv()
				}
				12 -> {
					movieDetails = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x1000.inv()
				}
				13 -> {
					extras = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x2000.inv()
				}
				14 -> {
					collectionDetails = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x4000.inv()
				}
				15 -> {
					watchlist = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x8000.inv()
				}
				16 -> {
					search = nullableScreenDataAdapter.fromJson(reader)
					mask0 = mask0 and 0x10000.inv()
				}
				-1 -> {
					// skipName consumes the unmatched key and skipValue discards its whole value,
					// nested objects included, so the loop resumes at the next key.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// Consumes the closing brace once hasNext is false, leaving the reader past this object
		// for the caller.
		reader.endObject()
		// All 17 bits cleared: every field was read, so no defaults are needed
		if (mask0 == -131072) {
			@Suppress("UNCHECKED_CAST")
			return ContentScreen(
					home = home,
					shows = shows,
					showsGenre = showsGenre,
					showsSubgenre = showsSubgenre,
					showDetails = showDetails,
					episodeDetails = episodeDetails,
					kids = kids,
					kidsGenre = kidsGenre,
					kidsSubgenre = kidsSubgenre,
					movies = movies,
					moviesGenre = moviesGenre,
					moviesSubgenre = moviesSubgenre,
					movieDetails = movieDetails,
					extras = extras,
					collectionDetails = collectionDetails,
					watchlist = watchlist,
					search = search)
		} else {
			var localConstructor = constructorRef
			if (localConstructor == null) {
				// Looks up the synthetic constructor Kotlin emits for default arguments: the 17
				// property types, then an Int mask and a DefaultConstructorMarker; if this list
				// stops matching the class, getDeclaredConstructor throws NoSuchMethodException.
				localConstructor = ContentScreen::class.java.getDeclaredConstructor(
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						ScreenData::class.java,
						Int::class.javaPrimitiveType,
						DefaultConstructorMarker::class.java)
				this.constructorRef = localConstructor
			}
			// Each bit still set in the mask makes the constructor use that parameter's declared
			// default. For example, JSON with only a home key leaves mask0 = -2: bit 0 is clear,
			// so home is taken as read, and the other 16 properties get their null defaults. The
			// final null fills the marker slot.
			return localConstructor.newInstance(
					home,
					shows,
					showsGenre,
					showsSubgenre,
					showDetails,
					episodeDetails,
					kids,
					kidsGenre,
					kidsSubgenre,
					movies,
					moviesGenre,
					moviesSubgenre,
					movieDetails,
					extras,
					collectionDetails,
					watchlist,
					search,
					mask0,
					null)
		}
	}

	override fun toJson(writer: JsonWriter, value: ContentScreen?) {
		// Only non-null values are accepted; a caller that must write a null ContentScreen wraps
		// this adapter with nullSafe().
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		// All 17 keys are written, null values included, in the same order as options; each value
		// goes through the shared adapter, which with the writer decides what a null becomes in
		// the output.
		writer.beginObject()
		writer.name("home")
		nullableScreenDataAdapter.toJson(writer, value.home)
		writer.name("shows")
		nullableScreenDataAdapter.toJson(writer, value.shows)
		writer.name("showsGenre")
		nullableScreenDataAdapter.toJson(writer, value.showsGenre)
		writer.name("showsSubgenre")
		nullableScreenDataAdapter.toJson(writer, value.showsSubgenre)
		writer.name("showDetails")
		nullableScreenDataAdapter.toJson(writer, value.showDetails)
		writer.name("episodeDetails")
		nullableScreenDataAdapter.toJson(writer, value.episodeDetails)
		writer.name("kids")
		nullableScreenDataAdapter.toJson(writer, value.kids)
		writer.name("kidsGenre")
		nullableScreenDataAdapter.toJson(writer, value.kidsGenre)
		writer.name("kidsSubgenre")
		nullableScreenDataAdapter.toJson(writer, value.kidsSubgenre)
		writer.name("movies")
		nullableScreenDataAdapter.toJson(writer, value.movies)
		writer.name("moviesGenre")
		nullableScreenDataAdapter.toJson(writer, value.moviesGenre)
		writer.name("moviesSubgenre")
		nullableScreenDataAdapter.toJson(writer, value.moviesSubgenre)
		writer.name("movieDetails")
		nullableScreenDataAdapter.toJson(writer, value.movieDetails)
		writer.name("extras")
		nullableScreenDataAdapter.toJson(writer, value.extras)
		writer.name("collectionDetails")
		nullableScreenDataAdapter.toJson(writer, value.collectionDetails)
		writer.name("watchlist")
		nullableScreenDataAdapter.toJson(writer, value.watchlist)
		writer.name("search")
		nullableScreenDataAdapter.toJson(writer, value.search)
		writer.endObject()
	}
}
