/*
 * Composable content that draws the seek controller from the fragment's lazy, passing it the view
 * model's playback model and change flags 8.
 */
package playback3

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2

class ContentComposable(private val fragment: PlaybackFragment) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        fragment.seekControllerLazy.value.invoke(
            fragment.playbackViewModel.playbackModel,
            composer,
            8
        )
    }
}
