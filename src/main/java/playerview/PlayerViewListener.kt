package playerview

import app.model.PlayerIDModel

/** Told when a player's video comes into view and when it leaves. */
interface PlayerViewListener {
    fun onShown(playerID: PlayerIDModel)

    fun onHidden(playerID: PlayerIDModel)
}
