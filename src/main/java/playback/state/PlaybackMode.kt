/*
 * Names the player's control sets. ADS is the value PlaybackFragment.isAdPlaying checks for.
 */
package playback.state

/**
 * Which set of controls the player shows: the default ones, key moments, prolonged pause or ads.
 */
enum class PlaybackMode {
    DEFAULT,
    KEY_MOMENTS,
    PROLONGED_PAUSE,
    ADS
}
