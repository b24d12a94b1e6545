/*
 * Holds one optional ScreenData per content screen, 17 in all, each defaulting to null, and is
 * turned into and out of JSON by ContentScreenJsonAdapter.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonClass

/**
 * generateAdapter has Moshi codegen supply the adapter, which uses these property names as the
 * JSON keys.
 */
@JsonClass(generateAdapter = true)
data class ContentScreen(

	val home: ScreenData? = null,

	val shows: ScreenData? = null,

	val showsGenre: ScreenData? = null,

	val showsSubgenre: ScreenData? = null,

	val showDetails: ScreenData? = null,

	val episodeDetails: ScreenData? = null,

	val kids: ScreenData? = null,

	val kidsGenre: ScreenData? = null,

	val kidsSubgenre: ScreenData? = null,

	val movies: ScreenData? = null,

	val moviesGenre: ScreenData? = null,

	val moviesSubgenre: ScreenData? = null,

	val movieDetails: ScreenData? = null,

	val extras: ScreenData? = null,

	val collectionDetails: ScreenData? = null,

	val watchlist: ScreenData? = null,

	val search: ScreenData? = null
)
