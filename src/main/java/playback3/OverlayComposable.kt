/*
 * Composable content that draws the overlay from the fragment's lazy for the stored playback
 * model, with change flags 8. When the lazy's value is null, nothing is drawn.
 */
package playback3

import androidx.compose.runtime.Composer
import app.model.PlaybackModel
import kotlin.Unit
import kotlin.jvm.functions.Function2

class OverlayComposable(
    private val fragment: PlaybackFragment,
    private val item: PlaybackModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        fragment.overlayLazy.value?.invoke(
            item,
            composer,
            8)
    }
}
