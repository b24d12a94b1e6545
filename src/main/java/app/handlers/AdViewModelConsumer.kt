/*
 * Each emitted list replaces the view model's adBreaks outright. An empty list leaves none set.
 */
package app.handlers

import ads.ui.PlaybackUiViewModel
import app.model.AdGroup
import io.reactivex.functions.Consumer

/** Takes the ad results for the playback UI view model; [kind] 3: the stream's ad breaks, once loaded. */
class AdViewModelConsumer(private val adViewModel: PlaybackUiViewModel, private val kind: Int) : Consumer<List<AdGroup>> {
    override fun accept(adBreaks: List<AdGroup>) {
        adViewModel.adBreaks = adBreaks
    }
}
