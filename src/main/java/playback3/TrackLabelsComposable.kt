/*
 * Composable content that feeds the fragment's overlay content with TrackLabels. These are built
 * from the UI state holder, a diagnostics summary line and the player actions.
 */
package playback3

import androidx.compose.runtime.Composer
import app.diagnostics.DiagnosticItem.DiagnosticItemFactory
import player.diagnostics.PlayerDiagnostics
import overlay.PlayerActions
import overlay.TrackLabels
import uistate.PlayerUiStateHolder

class TrackLabelsComposable(
    private val fragment: PlaybackFragment,
    private val state: PlayerUiStateHolder,
    private val tracks: PlayerDiagnostics,
    private val actions: PlayerActions
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        fragment.playerOverlayContent.invoke(
            TrackLabels(
                state,
                fragment.resources.let { resources ->
                    DiagnosticItemFactory.buildDiagnosticItems(tracks).filter {
                        it.value.isNotEmpty()
                    }.map {
                        // Each item with a non-empty value becomes its header string, a space and
                        // its value, and the items are joined with " | ". For example, A/1 and B/2
                        // give "A 1 | B 2". If no item has a value, the line is empty.
                        resources.getString(it.headerResourceId) + " " + it.value
                    }.joinToString(" | ")
                },
                actions
            ),
            composer,
            8)
    }
}
