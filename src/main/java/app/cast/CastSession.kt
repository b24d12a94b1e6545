package app.cast

import app.model.CloseCaptionOption
import app.playback.model.PlaybackVideoId
import java.io.IOException

/**
 * Subclasses supply request building and action fetching; the shared state and streams live here.
 */
abstract class CastSession {
    abstract fun buildRequest(video: CastMediaItem): PlaybackVideoId

    /**
     * May throw IOException; a null result is allowed and means no custom actions.
     */
    @Throws(IOException::class)
    abstract fun fetchCustomActions(actionIcon: String): CastCustomActionsModel?

    var state: SessionState = SessionState.Idle
    val stateSubject = pj.b_2<SessionState>()
    val connectionEventSubject = pj.a_2<GenreViewModel>()
    val errorSubject = pj.a_2<CastError>()
    val mediaStatusSubject = pj.b_2<CloseCaptionOption>()
    val queueSubject = pj.b_2<List<CloseCaptionOption>>()
}
