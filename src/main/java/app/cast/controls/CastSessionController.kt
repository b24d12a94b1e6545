/*
 * Keeps the app's cast session state in step with the Cast framework's current session.
 * Construction registers a session listener and a cast-state callback, subscribes to the selected
 * caption data, and syncs at once if a session already exists. Session start and resume run
 * syncState, which publishes Idle, attaches the message interceptor to a namespace and
 * resubscribes to its messages. Status updates record media info and publish the mapped player
 * state. Session end and failures run clearSession, which publishes Disconnected with content and
 * position and tears down the mini controls, while onDetach undoes the registrations and
 * subscriptions.
 */
package app.cast.controls

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import app.cast.CastMediaItem
import app.cast.state.PlayerState
import app.cast.SessionState
import app.cast4.CastControlSet
import app.cast4.ControlHolder
import app.cast4.ControllerType
import app.cast.ui.ExpandedControlView
import app.cast.ui.MiniControlView
import app.caststate.CastStateCallback
import app.consumers.CaptionConsumer
import app.messaging.CastMessageConsumer
import app.model.CloseCaptionOption
import app.playback2.ContentRepository
import app.session.CastSessionListener
import castmedia.CastContentSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession as GmsCastSession
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

/**
 * When uiController is null, no session state, player event or caption option is published by this
 * class; mediaOptions is read only during init.
 */
class CastSessionController(
    context: Context,
    mediaOptions: CastMediaOptions?,
    private val interceptor: CastMessageListener,
    val uiController: app.cast.CastSession?,
    val trackProvider: ContentRepository?
) : CastControlsController {

    /**
     * Holds the caption-data subscription made in init; onDetach clears it.
     */
    private val disposables = CompositeDisposable()
    private val castContext: CastContext = CastContext.getSharedInstance(context)
    /**
     * Its controls get onResume on every sync and clear, and clearSession tears them down and sets
     * them to null.
     */
    private val miniController: ControlHolder = ControlHolder(0)
    /**
     * Only its controls' stream position is read, as the first choice for the Disconnected
     * position.
     */
    private val expandedController: ControlHolder = ControlHolder(0)
    /**
     * Last media info passed to setMediaInfo; it is the fallback when the remote client reports
     * none.
     */
    private var mediaInfo: MediaInfo? = null
    /**
     * When non-empty, syncState uses this as the message namespace instead of the remote client's
     * own.
     */
    private var languageTag: String = ""
    /**
     * The single interceptor-message subscription; syncState disposes it before replacing it, so
     * repeated syncs keep only one.
     */
    private var subscription: Disposable? = null
    private val castStateCallback: CastStateCallback
    /**
     * Also passed to registerCallback in setMediaInfo, so its onStatusUpdated override receives
     * remote media status.
     */
    private val sessionListener: CastSessionListener = object : CastSessionListener() {
        override fun onSessionResumed(session: GmsCastSession, wasSuspended: Boolean) {
            syncState()
        }

        override fun onSessionStartFailed(session: GmsCastSession, error: Int) {
            clearSession()
        }

        override fun onSessionEnded(session: GmsCastSession, error: Int) {
            clearSession()
        }

        override fun onSessionStarted(session: GmsCastSession, sessionId: String) {
            syncState()
        }

        override fun onStatusUpdated() {
            with(getRemoteMediaClient()) {
                val info: MediaInfo? = this?.mediaInfo
                // A status with no media info passes the stored value back, which leaves the
                // stored item unchanged.
                setMediaInfo(info ?: mediaInfo)
                // -1 marks the case of no remote client, and then no player event is published.
                // Example: MediaStatus.PLAYER_STATE_PAUSED becomes
                // PlayerState.PLAYER_STATE_PAUSED, while any unlisted value becomes
                // PLAYER_STATE_UNKNOWN.
                val playerState: Int = getRemoteMediaClient()?.playerState ?: -1
                if (playerState != -1) {
                    uiController?.connectionEventSubject?.onNext(
                        when (playerState) {
                            MediaStatus.PLAYER_STATE_IDLE -> PlayerState.PLAYER_STATE_IDLE
                            MediaStatus.PLAYER_STATE_PLAYING -> PlayerState.PLAYER_STATE_PLAYING
                            MediaStatus.PLAYER_STATE_PAUSED -> PlayerState.PLAYER_STATE_PAUSED
                            MediaStatus.PLAYER_STATE_BUFFERING -> PlayerState.PLAYER_STATE_BUFFERING
                            MediaStatus.PLAYER_STATE_LOADING -> PlayerState.PLAYER_STATE_LOADING
                            else -> PlayerState.PLAYER_STATE_UNKNOWN
                        }
                    )
                }
            }
        }

        override fun onSessionResumeFailed(session: GmsCastSession, error: Int) {
            clearSession()
        }
    }

    /**
     * castStateCallback is assigned before it is added as a listener, and both listeners are
     * registered before the initial sync, so events from then on reach this controller.
     */
    init {
        castStateCallback = CastStateCallback(this)
        if (mediaOptions != null) {
            // The options object is built but not kept
            CastOptions.Builder().setCastMediaOptions(mediaOptions).setVolumeDelta(0.05000000074505806).build()
        }
        val sessionManager = castContext.sessionManager
        sessionManager.addSessionManagerListener(sessionListener, GmsCastSession::class.java)
        castContext.addCastStateListener(castStateCallback)
        // A session already current at construction is synced here without waiting for a start or
        // resume event.
        if (getCurrentSession() != null) {
            syncState()
        }
        uiController?.let {
            val selectedCaptionData = dj.s(it.selectedCastCaptionData)
            // Added to disposables so onDetach can clear it.
            disposables.add(selectedCaptionData.subscribe(CaptionConsumer(this, 2)))
        }
    }

    /**
     * Publishes Idle and rewires the interceptor only when a session exists; the mini-control
     * steps after that block run either way.
     */
    protected fun syncState() {
        if (getCurrentSession() != null) {
            uiController?.also {
                it.stateSubject.onNext(SessionState.Idle)
                it.state = SessionState.Idle
            }
            getRemoteMediaClient()?.run {
                // Picks the namespace: languageTag when non-empty, otherwise the remote client's
                // namespace. With the default empty tag, the client's namespace is used.
                when (true) {
                    languageTag.isNotEmpty() -> {
                        getCurrentSession()?.let { session ->
                            val namespace = languageTag
                            // The interceptor is attached only while the session is connected.
                            if (session.isConnected) {
                                session.setMessageReceivedCallbacks(namespace, interceptor)
                            }
                        }
                    }

                    else -> {
                        getCurrentSession()?.let { session ->
                            val namespace = this.namespace
                            if (session.isConnected) {
                                session.setMessageReceivedCallbacks(namespace, interceptor)
                            }
                        }
                    }
                }
            }
            subscription?.dispose()
            // Messages reach the consumer on the main thread.
            subscription = dj.f_2(dj.s(interceptor.messageSubject))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CastMessageConsumer(this, 2))
        }
        if (miniController.controls == null && getRemoteMediaClient() != null) {
            miniController.binding?.root
            val activity: Any? = null
            if (activity is Activity) {
                when (miniController.binding) {
                    is MiniControlView -> {
                        UniversalMediaController(
                            null,
                            CastControlSet(ControllerType.MINI_CONTROL, 3876872),
                            this
                        )
                        throw NullPointerException()
                    }

                    is ExpandedControlView -> {
                        UniversalMediaController(
                            null,
                            CastControlSet(ControllerType.EXPANDED_CONTROL, 1779720),
                            this
                        )
                        throw NullPointerException()
                    }
                }
            }
        }
        // Resumes existing mini controls on every sync; null controls are skipped.
        miniController.controls?.onResume()
    }

    /**
     * Publishes Disconnected, then clears the media info and detaches the mini controls, leaving
     * miniController.controls null for the next sync.
     */
    private fun clearSession() {
        uiController?.also {
            // Content is looked up from the remote client's media info, or from the stored one
            // when the client has none.
            val content = it.findContent((getRemoteMediaClient()?.mediaInfo ?: mediaInfo)?.let { info -> CastContentSource.toCastMediaItem(info) })
            // Position prefers the expanded controls, then the remote client's approximate
            // position, then 0. For example, with neither present the state carries position 0.
            val position: Long = expandedController.controls?.streamPosition ?: getRemoteMediaClient()?.approximateStreamPosition ?: 0L
            val state = SessionState.Disconnected(content, position)
            it.stateSubject.onNext(state)
            it.state = state
        }
        // Runs after the state is built because the lookup above may read the stored mediaInfo; a
        // null new value skips the caption logic and only clears the stored value.
        setMediaInfo(null)
        miniController.controls?.onResume()
        // Detach the mini controls from the remote client and the session manager
        val controls = miniController.controls
        if (controls != null) {
            controls.onResume()
            ye.l_2.b()
            controls.remoteMediaClient?.r(controls.mediaCallback)
            val timeBar = controls.uiState.timeBar
            if (timeBar != null) {
                timeBar.o.remove(controls.progressListener)
            }
            controls.uiState.callbacks.unregister(controls)
            ye.l_2.b()
            controls.reset()
            controls.boundViews.clear()
            val sessionManager = controls.sessionManager
            if (sessionManager != null) {
                ye.l_2.b()
                // A RemoteException is logged instead of thrown, so the holder is still cleared
                // below.
                try {
                    sessionManager.a.S0(ne.a0_2(controls, ne.d_2::class.java))
                } catch (e: RemoteException) {
                    ne.h_2.c.a(
                        e, "Unable to call %s on %s.", "removeSessionManagerListener",
                        ne.v_2::class.java.simpleName
                    )
                }
            }
        }
        miniController.controls = null
    }

    /**
     * Compares the stored and new items and republishes caption options only when both exist,
     * their stream types differ and uiController can find the stored item; the new value is stored
     * in every case.
     */
    private fun setMediaInfo(newMediaInfo: MediaInfo?) {
        val currentItem: CastMediaItem? = mediaInfo?.let { CastContentSource.toCastMediaItem(it) }
        val mediaItem: CastMediaItem? = newMediaInfo?.let { CastContentSource.toCastMediaItem(it) }
        if (currentItem != null && mediaItem != null && currentItem.streamType != mediaItem.streamType) {
            if (uiController?.findContent(currentItem) != null) {
                // Registers sessionListener as the media callback so that later status updates
                // reach onStatusUpdated.
                getRemoteMediaClient()?.registerCallback(sessionListener)
                trackProvider?.getSelectedCaptionOption()?.run {
                    var languageCode: String? = null
                    // The first subtitle track's language decides the options; with no such track,
                    // languageCode stays null.
                    getRemoteMediaClient()?.mediaInfo?.mediaTracks
                        ?.firstOrNull { textTrack ->
                            textTrack is MediaTrack && textTrack.subtype == MediaTrack.SUBTYPE_SUBTITLES
                        }?.run {
                            languageCode = (this as? MediaTrack)?.language
                        }
                    // Only "en" yields OFF and ENGLISH; any other language, or none, yields an
                    // empty list. For example, a "fr" track gives no options.
                    val arrayList = when (languageCode) {
                        "en" -> {
                            listOf(
                                CloseCaptionOption.OFF,
                                CloseCaptionOption.ENGLISH
                            )
                        }
                        else -> {
                            emptyList<CloseCaptionOption>()
                        }
                    }
                    uiController?.let {
                        it.castCaptionOptions.onNext(arrayList)
                        // The current selection is sent again after the new options list.
                        it.selectedCastCaptionData.onNext(this)
                    }
                }
            }
        }
        // Stored last so that the comparison above sees the previous item.
        mediaInfo = newMediaInfo
    }

    /**
     * Reverses what init and syncState registered; clearing rather than disposing the composite
     * leaves it usable.
     */
    override fun onDetach() {
        castContext.sessionManager.removeSessionManagerListener(sessionListener, GmsCastSession::class.java)
        castContext.removeCastStateListener(castStateCallback)
        getRemoteMediaClient()?.unregisterCallback(sessionListener)
        subscription?.dispose()
        subscription = null
        disposables.clear()
    }

    protected fun getCurrentSession() =
        castContext.sessionManager.currentCastSession

    private fun getRemoteMediaClient(): RemoteMediaClient? {
        // Null whenever there is no current session, which makes every caller skip its
        // remote-client step.
        return getCurrentSession()?.remoteMediaClient
    }
}
