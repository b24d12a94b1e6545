/*
 * Two-call contract that the player trays load their content from.
 */
package app.playback2

import app.model.ItemRef
import app.model.RelatedCategoryModel
import app.model.VideoContentModel
import app.model.VideoId
import io.reactivex.Observable

/**
 * The content the player's trays offer beside a video: its related categories, and a category's
 * videos.
 */
interface PlayerContentSource {
    /**
     * Both calls return nullable streams; RelatedContentRepository, for example, gives null when
     * the video has no related address.
     */
    fun getRelatedVideos(videoId: VideoId): Observable<List<ItemRef>>?

    fun loadTrayMenu(category: RelatedCategoryModel): Observable<List<VideoContentModel>>?
}
