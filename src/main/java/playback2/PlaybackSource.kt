/*
 * Starts loading playback for a video id, which may be null.
 */
package playback2

import app.model.VideoId

/**
 * Loads the playback of a video for the player.
 */
interface PlaybackSource {
    fun load(videoId: VideoId?)
}
