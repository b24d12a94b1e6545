package castmodel

import app.model.PlaybackModel
import com.google.android.exoplayer2.Player

/** A player's last state (Player.STATE_* for this device's player) and the content it plays, local or on the receiver. */
class PlayerState(
    var status: Int? = null,
    var content: Any? = null
)

/** Content that plays on this device's own player: the video as the player screen loaded it, and that player. */
class LocalPlayerContent(val playback: PlaybackModel, val player: Player)

/** Content that plays on the cast receiver. */
class RemotePlayerContent
