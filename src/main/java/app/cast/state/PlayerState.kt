/*
 * Enumerates the six receiver player states, from idle through loading, plus unknown.
 */
package app.cast.state

/** The receiver's player state, as the cast session controller reads it from the media status. */
enum class PlayerState {
    PLAYER_STATE_IDLE,
    PLAYER_STATE_PLAYING,
    PLAYER_STATE_PAUSED,
    PLAYER_STATE_BUFFERING,
    PLAYER_STATE_LOADING,
    PLAYER_STATE_UNKNOWN
}
