/*
 * Stops playback through the carousel page's view model when invoked.
 */
package app.carousel

class PlaybackStopper(private val parent: CarouselPageFragment): () -> Unit {

    override fun invoke() {
        parent.viewModel.stopPlayback()
    }
}
