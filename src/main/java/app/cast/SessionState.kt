/*
 * Lists the session states; only Disconnected carries data, the video and resume position.
 */
package app.cast

import app.model.VideoId

sealed interface SessionState {
    object Connected : SessionState
    object Idle : SessionState
    data class Disconnected(val videoID: VideoId?, val resumePosition: Long) : SessionState
}
