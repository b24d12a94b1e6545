/*
 * Fetches the related page through HomeApi, turns its panels into tray categories and delivers
 * them on the main scheduler. Tray menus are served from a category's already-loaded contents,
 * with no second request.
 */
package app.playback2

import app.model.ItemRef
import app.model.RelatedCategoryModel
import app.model.VideoContentModel
import app.model.VideoId
import app.network.api.HomeApi
import app.playback.model.BingeTrayCategoryId
import app.playback.model.BingeVideoID
import app.playback.model.toPlaybackItem
import au.com.velsarex.network.model.home.Home
import io.reactivex.Observable
import rx.SchedulerProvider

/**
 * The player trays' content from the server: a video's related page (its related address), whose
 * panels are the categories, each with its videos.
 */
class RelatedContentRepository(private val api: HomeApi, private val schedulers: SchedulerProvider) : PlayerContentSource {
    /**
     * Null when videoId isn't a BingeVideoID or its relatedUrl is null or empty. Only delivery
     * moves to main; subscribeOn is left to the caller.
     */
    override fun getRelatedVideos(videoId: VideoId): Observable<List<ItemRef>>? =
        (videoId as? BingeVideoID)?.relatedUrl?.takeIf { it.isNotEmpty() }
            ?.let { url -> api.getHome(url).map<List<ItemRef>> { it.toRelatedCategories() }.observeOn(schedulers.main()) }

    /**
     * Never null here; a category without contents emits one empty list.
     */
    override fun loadTrayMenu(category: RelatedCategoryModel): Observable<List<VideoContentModel>>? =
        Observable.just(category.contents.orEmpty())
}

internal fun Home.toRelatedCategories(): List<RelatedCategoryModel> =
    // Missing ids and titles become empty strings, and a Home without panels gives an
    // empty list.
    panels?.map {
        // Each content keeps its panel's id, and the category id pairs that id with the panel's
        // panels link, which is empty when absent.
        RelatedCategoryModel(
            it.contents?.map { content ->
                content.toPlaybackItem(
                    panelId = it.id ?: ""
                )
            },
            it.title ?: "",
            BingeTrayCategoryId(it.id ?: "", it.panelLinks?.panels ?: "")
        )
    } ?: listOf()
