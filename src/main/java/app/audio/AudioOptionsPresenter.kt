/*
 * Returns a new AudioOptionDelegate for every item, whatever its type, and each delegate forwards
 * the chosen option to the tray view's onAudioOptionSelected.
 */
package app.audio

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import au.com.velsarex.player.tv.tray.top.qualityoptions.audio.AudioOptionsTrayView

/**
 * Hands out audio rows that report a choice to the tray's current callback.
 */
class AudioOptionsPresenter(private val view: AudioOptionsTrayView) : PresenterSelector() {
    override fun getPresenter(item: Any?): Presenter =
        AudioOptionDelegate { view.onAudioOptionSelected(it) }
}
