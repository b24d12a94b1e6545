/*
 * Turns each Long tick into an Observable read fresh from viewModel.currentVideo, ignoring the
 * tick value; listOfNotNull keeps a null video out, since RxJava 2 rejects null items.
 */
package assetdetails

import app.model.VideoModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import playerstate.PlayerViewModel

/**
 * At each poll of the player activity, the video it plays now, or nothing while none plays.
 */
class AssetDetailsMapper(private val viewModel: PlayerViewModel) : Function<Long, Observable<VideoModel>> {
    override fun apply(tick: Long): Observable<VideoModel> =
        Observable.fromIterable(listOfNotNull(viewModel.currentVideo.value))
}
