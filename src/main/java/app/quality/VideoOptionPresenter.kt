/*
 * Supplies the quality tray's rows with a presenter whose selection callback reaches the tray
 * view.
 */
package app.quality

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import au.com.velsarex.player.tv.tray.top.qualityoptions.video.VideoOptionsTrayView

/**
 * Hands out quality rows that report a choice to the tray's current callback.
 */
class VideoOptionPresenter(private val view: VideoOptionsTrayView) : PresenterSelector() {
    /**
     * The item is ignored, so every row gets the same row type, and a new factory is made on each
     * call.
     */
    override fun getPresenter(item: Any?): Presenter =
        QualityOptionViewHolderFactory { view.onQualityOptionSelected(it) }
}
