/*
 * Composable content that passes the stored VideoId and StartDelayModel to the player-events
 * composable held by the fragment's lazy, together with change flags 0x48.
 */
package playback3

import androidx.compose.runtime.Composer
import app.model.StartDelayModel
import app.model.VideoId
import kotlin.Unit
import kotlin.jvm.functions.Function2

class PlayerOverlayComposable(
    private val fragment: PlaybackFragment,
    private val uiState: VideoId,
    private val config: StartDelayModel,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        fragment.playerEventsLazy.value.invoke(
            uiState,
            config,
            composer,
            0x48)
    }
}
