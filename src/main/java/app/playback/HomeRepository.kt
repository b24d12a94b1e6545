/*
 * Fetches home, genre, search, details and video pages from the home API and turns landing pages
 * into carousel lists. Most calls first call metadataManager.checkMetadataLoaded and then build
 * the URL from its base URLs. Landing responses pass through genreMapper, which keeps supported
 * carousels in response order and drops repeated ids. Watchlist changes and private video URLs
 * also carry the current profile, which is read from shared preferences on each call. The other
 * mapper fields offer other filters over the same Home panels.
 */
package app.playback

import android.content.SharedPreferences
import android.net.Uri
import app.network.api.HomeApi
import app.network.api.MetadataConfig
import app.playback.model.BingeVideoID as BingeVideoId
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.Home
import io.reactivex.Completable
import io.reactivex.Observable

class HomeRepository(
    val service: HomeApi,
    private val prefs: SharedPreferences,
    val metadataManager: MetadataConfig
) {

    fun updateWatchlist(url: String, isAdd: Boolean): Completable {
        // The profile is added with "?", so url is expected to have no query yet; e.g.
        // /watchlist/7 with profile p1 gives /watchlist/7?profile=p1, and an unset profile gives
        // profile= with no value.
        val urlWithProfile = String.format("%s?profile=%s", url, currentProfile)
        return if (isAdd) {
            service.postContent(urlWithProfile)
        } else {
            service.deleteContent(urlWithProfile)
        }
    }

    fun getGenreContent(genreItem: String, genreType: String): Observable<List<CarouselCategory>> {
        metadataManager.checkMetadataLoaded()
        // e.g. genreType movies and genreItem drama give
        // <landingNamesUrl>/movies?genre=drama&evaluate=5; unlike the search query, the genre
        // values are inserted without URL encoding.
        return service.getHomePage("${metadataManager.landingNamesUrl}/$genreType?genre=$genreItem&evaluate=5")
            .map(genreMapper)
    }

    /** The search page's carousels for [query], from the search landing page. */
    fun search(query: String): Observable<List<CarouselCategory>> {
        metadataManager.checkMetadataLoaded()
        // Uri.encode escapes spaces, & and similar characters so they stay inside q; an empty
        // query gives "?q=", which is the request feedTrending makes.
        return service.getHomePage("${metadataManager.searchLandingUrl}?q=${Uri.encode(query)}")
            .map(genreMapper)
    }

    /** The search page's rows before anything is typed: the search landing page with no query. */
    val feedTrending get() = search("")

    fun getVideoStream(videoID: BingeVideoId): Observable<Content> {
        var url = videoID.hudUrl
        // With no hudUrl, the URL is built from the id after metadata is checked; e.g. id 42 gives
        // <assetsUrl>/42?hud=true.
        if (url.isEmpty()) {
            val videoId = videoID.id
            metadataManager.checkMetadataLoaded()
            url = "${metadataManager.assetsUrl}/$videoId?hud=true"
        }
        // A URL containing "private" goes to the details call with the profile added after "&",
        // which relies on the URL already having a query, as the built ?hud=true URL does.
        return if (url.contains("private")) {
            val urlWithProfile = String.format("%s&profile=%s", url, currentProfile)
            service.getContentDetails(urlWithProfile)
        } else {
            service.getContent(url)
        }
    }

    /** A show's details page for one season: its seasons and that season's episodes. */
    fun getShowDetails(show: String, season: String): Observable<Any> = getDetailsPage("show", "$show?season=$season")

    fun getAssetDetails(assetType: String, asset: String): Observable<Any> = getDetailsPage(assetType, asset)

    fun getCollection(collection: String): Observable<Any> = getDetailsPage("collection", collection)

    /** The home landing page's supported carousels, each once. */
    fun homePage(): Observable<List<CarouselCategory>> {
        metadataManager.checkMetadataLoaded()
        // The home page is the landing URL with /home and evaluate=5, mapped by the same
        // genreMapper as genre and search pages.
        return service.getHomePage("${metadataManager.landingNamesUrl}/home?evaluate=5").map(genreMapper)
    }

    /** The content that a surprise-me link picks. */
    fun fetchSurpriseContent(url: String): Observable<Content> = service.getContent(url)

    /** The home page's contents that offer a surprise-me pick. */
    fun surpriseMeContents(): Observable<List<Content>> = homePage().map { carousels ->
        carousels.flatMap { it.contents.orEmpty() }.filter { !it.links?.surpriseMe.isNullOrEmpty() }
    }

    /**
     * A details page is the named page of its content type, read as the landing pages are: the
     * landing URL with the type in place of "landing".
     */
    private fun getDetailsPage(type: String, name: String): Observable<Any> {
        metadataManager.checkMetadataLoaded()
        // The first "/landing/" segment is replaced; e.g. <base>/landing/<rest> with type show and
        // name abc?season=2 gives <base>/show/<rest>/abc?season=2. Without that segment the type
        // has no effect. The cast only widens the element type.
        return service.getHomePage("${metadataManager.landingNamesUrl.replace("/landing/", "/$type/")}/$name")
            .cast(Any::class.java)
    }

    /**
     * A missing or null preference reads as an empty string, so callers never get null.
     */
    val currentProfile get() = prefs.getString("current_profile", "") ?: ""

    /**
     * Keeps only standard-grid carousels, one per id, and restamps each carousel's contents with
     * its position; a null panels list gives an empty list.
     */
    private val carouselsMapper: (Home) -> List<CarouselCategory> = { home ->
        home.panels?.asSequence()?.filter(StandardGridCarouselFilter)?.distinctBy(CarouselKeySelector)
            ?.map { value ->
                value.copy(
                    contents = value.contents?.indexedContents(value),
                )
            }?.toList() ?: emptyList()
    }

    /**
     * Keeps carousels accepted by StandardCarouselFilter, and of those sharing a
     * CategoryFieldTwoSelector key only the first.
     */
    val contentCarouselsMapper: (Home) -> List<CarouselCategory> = {
        it.panels?.asSequence()?.filter(StandardCarouselFilter)?.distinctBy(CategoryFieldTwoSelector)
            ?.toList() ?: emptyList()
    }

    private val filteredCarouselsMapper: (Home) -> List<CarouselCategory> = {
        it.panels?.asSequence()?.filter(GridCarouselFilter)?.distinctBy(CategoryFieldThreeSelector)
            ?.toList() ?: emptyList()
    }

    private val excludedCarouselsMapper: (Home) -> List<CarouselCategory> = {
        it.panels?.asSequence()?.filterNot(GenreCarouselFilter)?.distinctBy(CategoryFieldOneSelector)
            ?.toList() ?: emptyList()
    }

    /**
     * The result is a one-item list holding the first panel, or an empty list when panels is null
     * or empty.
     */
    private val firstCarouselMapper: (Home) -> List<CarouselCategory> = {
        it.panels?.asSequence()?.distinctBy(CarouselItemsSelector)?.firstOrNull()?.let {
            listOf(it)
        } ?: emptyList()
    }

    /**
     * Keeps standard, hero and standard-grid carousels, the first one for each id.
     */
    val standardCarouselsMapper: (Home) -> List<CarouselCategory> = {
        it.panels?.asSequence()?.filter(StandardCarouselFilter2)?.distinctBy(CarouselIdSelector)
            ?.toList() ?: emptyList()
    }

    /**
     * Used by every landing-page call in this class: it keeps carousels accepted by
     * SupportedCarouselFilter, the first one per id, in response order.
     */
    private val genreMapper: (Home) -> List<CarouselCategory> = {
        it.panels?.asSequence()?.filter(SupportedCarouselFilter)?.distinctBy(CarouselIdSelector)
            ?.toList() ?: emptyList()
    }

    private fun List<Content>.indexedContents(carousel: CarouselCategory): List<Content> {
        // e.g. in a carousel titled New, the third content gets categoryLabel New, posX 2 and posY
        // 0; a null title becomes an empty label.
        return mapIndexed { index, content ->
            content.copy(
                categoryLabel = carousel.title ?: "",
                categoryType = carousel.categoryType,
                posX = index,
                posY = 0
            )
        }
    }

    companion object {
        // Copies the carousel's contents with their position, the carousel's position and the carousel's details.
        @JvmStatic
        fun mapCarouselContents(category: CarouselCategory, carouselIndex: Int): List<Content>? {
            // Null contents give null rather than an empty list; e.g. carouselIndex 3 and content
            // index 1 give posX 1 and posY 3.
            return category.contents?.mapIndexed { index, content ->
                content.copy(
                    categoryLabel = category.title ?: "",
                    categoryType = category.categoryType,
                    posX = index,
                    posY = carouselIndex,
                    categoryInfo = category.categoryInfo
                )
            }
        }
    }
}
