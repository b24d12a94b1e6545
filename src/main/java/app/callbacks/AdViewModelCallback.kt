/*
 * Handles a failed ad-break load by logging the error and giving the view model an empty list of
 * breaks.
 */
package app.callbacks

import ads.ui.PlaybackUiViewModel
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * The playback UI view model's side of an ad load; [kind] 2: the ad breaks could not be read, so
 * the stream plays as one without ads.
 */
class AdViewModelCallback(private val adViewModel: PlaybackUiViewModel, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Ad breaks not loaded")
        // Every Throwable gets this same handling, and any break list set earlier is replaced as
        // well.
        adViewModel.adBreaks = emptyList()
    }
}
