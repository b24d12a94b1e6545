package app.player.error

/**
 * Playback refused because the account has reached its number of simultaneous streams.
 */
class SessionKicked : Exception()
