/*
 * Holds Compose content lambdas: the overlay and controls lambdas render nothing, and the error
 * lambda draws PlayerErrorContent for the given model.
 */
package player.multiview

import androidx.compose.runtime.Composable
import app.model.MediaContent
import app.model.PlaybackModel
import app.model.StartDelayModel
import app.player.error.PlayerErrorContent
import app.player.error.model.PlayerErrorUIModel

object PlayerComposables {
	val overlayContent: @Composable (PlaybackModel) -> Unit = {}
	val controlsContent: (@Composable (MediaContent, StartDelayModel) -> Unit) = { _, _ -> }
	
	val errorContent: (@Composable (PlayerErrorUIModel) -> Unit) = { playerErrorUIModel ->
		PlayerErrorContent(playerErrorUIModel)
	}
}
