package app.model

/** Whether the player plays or is paused, for the seek state's listener; [value] is playWhenReady. */
sealed class SeekState(val value: Boolean) {
    object Playing : SeekState(true)
    object Paused : SeekState(false)

    /** Told when the player starts or pauses: [playing] is the new state's [value]. */
    fun interface Listener {
        fun onSeekStateChanged(playing: Boolean)
    }

    /** The player's seek state: its listener, when one is set. */
    class Holder {
        var listener: Listener? = null
    }
}
