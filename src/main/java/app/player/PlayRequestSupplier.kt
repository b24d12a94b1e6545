package app.player

import app.classification.DalveNoStatus
import app.model.DalveNoModel

class PlayRequestSupplier(private val video: DalveNoModel) :
    () -> Any {
    /**
     * Missing copy, label or icon become empty strings; autoplay is always false for this prompt.
     */
    override fun invoke(): Any {
        return ri.h_2.i(
            DalveNoStatus(
                video.copy ?: "",
                video.buttonLabel ?: "",
                video.iconUrl ?: "",
                false
            )
        )
    }
}
