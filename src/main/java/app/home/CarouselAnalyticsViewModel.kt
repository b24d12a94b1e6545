/*
 * Builds and sends carousel analytics events for home page tiles. It also gives home view models a
 * shared base holding the analytics manager, repository, schedulers and a disposable bag that is
 * emptied when the view model is cleared. The companion's sendCarouselAnalytics takes a tile and
 * its location and picks the hero or standard event template from the view model's analytics
 * mapping. It fills the template's placeholders from the tile and hands the non-empty fields to
 * the analytics manager.
 */
package app.home

import androidx.lifecycle.ViewModel
import analytics.AnalyticsManager
import app.carousel.BaseHomeViewModel
import app.config.DeviceConfigLoader
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import app.model.ButtonType
import app.model.CategoryType
import app.model.VideoProgress
import app.playback.HomeRepository
import app.playback.ProfileManager
import rx.SchedulerProvider
import app.ui2.QueryParams
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import au.com.velsarex.network.model.home.Content
import java.util.concurrent.TimeUnit

abstract class CarouselAnalyticsViewModel(
        val analyticsManager: AnalyticsManager,
        contentRepository: HomeRepository,
        val sessionStore: ProfileManager?,
        val schedulers: SchedulerProvider,
        private val configStorage: DeviceConfigLoader
) : ViewModel() {

    /**
     * Subclasses add their subscriptions here and onCleared disposes them together; anything added
     * after that is disposed straight away.
     */
    protected val disposables = DisposableBag()

    /** The repository the page's rows load from. */
    val homeRepository: HomeRepository = contentRepository

    val observer = CarouselObserver(this)

    companion object {
        // Five minutes expressed in milliseconds: 300,000.
        val AD_BREAK_REQUEST_TIMEOUT_MIN = TimeUnit.MINUTES.toMillis(5)

        // Returns silently when the mapping has no template for the tile's branch, and tiles that
        // match neither branch send nothing.
        internal fun sendCarouselAnalytics(viewModel: BaseHomeViewModel,
                                           content: Content,
                                           position: String) {
            // Hero tiles use the hero template. The else branch covers STANDARD tiles whose
            // click-through play is exactly false (null does not count), SYNOPOSIS_TABBED and
            // STANDARD_GRID rows, and any tile of type live-linear, so a STANDARD tile with play
            // true or null sends nothing unless it is live-linear.
            if (content.categoryType == CategoryType.HERO) {
                val heroEvent = viewModel.getAnalyticsMapping()?.eventTracking?.carouselTracking?.hero
                        ?: return
                // The CTA label is the first MAIN-type button's name, or empty when there is none,
                // so that field is then dropped.
                val ctaName = content.contentData?.clickThrough?.buttons?.firstOrNull {
                    it.type == ButtonType.MAIN
                }?.name ?: ""
                // The template map is joined into one string, each placeholder is swapped by plain
                // text replacement, and the string is parsed back; a tile at posX 3, posY 1 gets
                // position fields "3" and "1", and watchlist fields are always blanked for hero
                // tiles.
                val modifiedQuery = QueryParams.joinQueryMap(heroEvent)
                        .replace("\${carouselLocation}", position)
                        .replace("\${carouselTileLabel}", content.contentData?.clickThrough?.title ?: "")
                        .replace("\${carouselTileType}", content.contentData?.type ?: "")
                        .replace("\${carouselPositionX}", content.posX.toString())
                        .replace("\${carouselPositionY}", content.posY.toString())
                        .replace("\${carouselCTALabel}", ctaName)
                        .replace("\${watchlistContent}", "")
                        .replace("\${watchlistContentType}", "")
                        .replace("\${watchlistCategoryID}", "")
                        .replace("\${recommendationStatus}", content.categoryInfo?.recommendationStatus ?: "")
                        .replace("\${recommendationContext}", content.categoryInfo?.recommendationContext ?: "")

                // The event name is read from the raw template, not the filled string, so
                // placeholders in it are not substituted; with no name nothing is sent.
                val eventName = heroEvent["data.event.name"]
                if (eventName != null) {
                    // Fields left empty, such as blanked watchlist fields or missing titles, are
                    // left out of the tracked data.
                    val data = QueryParams.parseQueryMap(modifiedQuery).filter { it.value.isNotEmpty() }
                    viewModel.analyticsManager.trackAction(eventName, data)
                }

            } else if ((content.categoryType == CategoryType.STANDARD &&
                            content.contentData?.clickThrough?.play == false) ||
                    (content.categoryType == CategoryType.SYNOPOSIS_TABBED) ||
                    (content.contentData?.type == "live-linear" ||
                            content.categoryType == CategoryType.STANDARD_GRID)) {
                val standardEvent = viewModel.getAnalyticsMapping()?.eventTracking?.carouselTracking?.standard
                        ?: return
                // A null play flag counts as not playable.
                val playable = content.contentData?.clickThrough?.play ?: false
                // Playable tiles take their label from the playback title, others from the
                // click-through title; the video fields stay empty for non-playable tiles and so
                // are dropped.
                val modifiedQuery = QueryParams.joinQueryMap(standardEvent)
                        .replace("\${carouselLocation}", position)
                        .replace("\${carouselLabel}", content.categoryLabel)
                        .replace("\${carouselTileLabel}", if (playable)
                            content.contentData?.playback?.info?.title ?: ""
                        else content.contentData?.clickThrough?.title ?: "")
                        .replace("\${carouselTileType}", content.contentData?.type ?: "")
                        .replace("\${carouselPositionX}", content.posX.toString())
                        .replace("\${carouselPositionY}", content.posY.toString())
                        .replace("\${recommendationStatus}", content.categoryInfo?.recommendationStatus ?: "")
                        .replace("\${recommendationContext}", content.categoryInfo?.recommendationContext ?: "")
                        .replace("\${videoProgress}", if (playable) {
                            // A playable tile's resume state becomes a progress label: RESUME
                            // gives "continue", COMPLETED "rewatch" and EMPTY "new-watch".
                            when (content.contentData?.clickThrough?.resumeState) {
                                VideoProgress.RESUME.value -> "continue"
                                VideoProgress.COMPLETED.value -> "rewatch"
                                VideoProgress.EMPTY.value -> "new-watch"
                                else -> VideoProgress.EMPTY.value
                            }
                        } else "")
                        .replace("\${videoName}", if (playable) {
                            content.contentData?.playback?.info?.title ?: ""
                        } else "")
                        .replace("\${videoGroup}", if (playable) {
                            // The video group prefers the show name and falls back to the title
                            // when the show is missing or empty.
                            content.contentData?.playback?.info?.show?.takeIf { it.isNotEmpty() }
                                    ?: content.contentData?.playback?.info?.title ?: ""
                        } else "")
                        // Non-playable tiles also drop the carousel start reason text
                        .let { if (playable) it else it.replace("user-initiated-carousel", "") }
                val eventName = standardEvent["data.event.name"]
                if (eventName != null) {
                    val data = QueryParams.parseQueryMap(modifiedQuery).filter { it.value.isNotEmpty() }
                    viewModel.analyticsManager.trackAction(eventName, data)
                }
            }
        }
    }

    override fun onCleared() {
        // Ends every subscription held in the bag once the view model is no longer used.
        disposables.dispose()
    }

    /**
     * Reads the mapping from the device config loader on each call, so callers must handle null.
     */
    fun getAnalyticsMapping(): AnalyticsMapping? =
            configStorage.getAnalyticsMapping()
}
