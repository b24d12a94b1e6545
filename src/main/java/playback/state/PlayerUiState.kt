/*
 * Immutable player screen snapshot; every field has a default, so PlayerUiState() gives a null
 * player, false flags and default tray.
 */
package playback.state

import app.model.PlayerIDModel as PlayerIdModel
import au.com.velsarex.network.model.PlayData

data class PlayerUiState(
    val playerId: PlayerIdModel? = null,
    val isMultiEnabled: Boolean = false,
    val trayUiState: TrayUiState = TrayUiState(),
    val isInMultiView: Boolean = false,
    val isInLandscape: Boolean = false,
    val debugAsset: PlayData? = null,
)
