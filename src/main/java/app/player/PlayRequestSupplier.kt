/*
 * Wraps a video's copy, button label and icon in a one-item stream, using empty strings for nulls
 * and always false for the final flag.
 */
package app.player

import app.classification.DalveNoStatus
import app.model.DalveNoModel
import io.reactivex.Observable

class PlayRequestSupplier(private val video: DalveNoModel) :
    () -> Any {
    override fun invoke(): Any {
        return Observable.just(
            DalveNoStatus(
                video.copy ?: "",
                video.buttonLabel ?: "",
                video.iconUrl ?: "",
                false
            )
        )
    }
}
