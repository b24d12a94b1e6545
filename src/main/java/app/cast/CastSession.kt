/*
 * Gives a cast session base type whose subclasses map media items to video ids and fetch custom
 * actions, which may throw IOException.
 */
package app.cast

import app.model.CloseCaptionOption
import app.cast.state.PlayerState
import app.model.VideoId as PlaybackVideoId
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.IOException

abstract class CastSession {
    abstract fun buildRequest(video: CastMediaItem?): PlaybackVideoId?

    @Throws(IOException::class)
    abstract fun fetchCustomActions(actionIcon: String): CastCustomActionsModel?

    var state: SessionState = SessionState.Idle
    /**
     * Setting state does not emit here. PublishSubject sends only to current subscribers, while
     * the BehaviorSubjects below replay their latest value to anyone who subscribes later.
     */
    val stateSubject = PublishSubject.create<SessionState>()
    val connectionEventSubject = BehaviorSubject.create<PlayerState>()
    val errorSubject = BehaviorSubject.create<CastError>()
    val mediaStatusSubject = PublishSubject.create<CloseCaptionOption>()
    val queueSubject = PublishSubject.create<List<CloseCaptionOption>>()
}
