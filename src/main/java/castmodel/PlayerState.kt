package castmodel

import com.google.android.gms.cast.MediaStatus

/** A player's last media status and the content it plays, local or on the receiver. */
class PlayerState(
    var status: MediaStatus? = null,
    var content: Any? = null
)

/** Content that plays on this device's own player. */
class LocalPlayerContent

/** Content that plays on the cast receiver. */
class RemotePlayerContent
