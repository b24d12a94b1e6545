/*
 * When invoked, builds a one-item stream holding the given video's copy, button label and icon,
 * with null replaced by an empty string. The final flag is true only for a live stream whose
 * content allows autoplay.
 */
package app.player

import app.classification.DalveNoStatus
import app.model.DalveNoModel
import io.reactivex.Observable

class AutoPlayRequestSupplier(
    private val isLiveStream: Boolean,
    private val isAutoplayAllowedForContent: Boolean,
    private val video: DalveNoModel
) : () -> Any {
    override fun invoke(): Any {
        return Observable.just(
            DalveNoStatus(
                video.copy ?: "",
                video.buttonLabel ?: "",
                video.iconUrl ?: "",
                isLiveStream && isAutoplayAllowedForContent
            )
        )
    }

}
