/*
 * Emits the model of each next video as playback reaches it.
 */
package playback2

import app.model.DalveNoModel
import io.reactivex.Observable

/**
 * Tells of each next video that playback moves on to.
 */
interface PlaybackInteractor {
    fun observeNextVideo(): Observable<DalveNoModel>
}
