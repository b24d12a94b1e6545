package au.com.velsarex.network.player.model

/**
 * model related to event tracker
 *
 */
enum class PlaybackState(val value : String) {
    /**
     * The value strings are what gets sent; END maps to "stop", not "end".
     */
    PLAYING("playing"),
    PAUSE("pause"),
    END("stop")
}
