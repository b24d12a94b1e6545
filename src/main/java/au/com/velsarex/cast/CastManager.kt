/*
 * Connects the app to the Cast SDK's session lifecycle and publishes what it learns through
 * LiveData for the UI. On construction it registers one SessionListener with the shared
 * CastContext, derives a starting CastState and, if a cast session already exists, starts the
 * media session at once. Session callbacks update castStateLiveData, pause the local player while
 * a session exists, and on failure or end clear castDeviceLiveData and release the interceptor's
 * timer. startMediaSession routes the receiver's media channel to MediaMessageInterceptor and
 * feeds its custom messages to PlayerStateConsumer. It also hands content that is playing locally
 * to the receiver, starting from the local position.
 */
package au.com.velsarex.cast

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import castdevice.DeviceInfo
import castlistener.BaseSessionListener
import castmedia.CastContentSource
import castmedia.ContentConsumer
import castmedia.CustomDataBuilder
import castmedia.MediaMessageInterceptor
import castmedia.PlayerStateConsumer
import castmodel.CastState
import au.com.velsarex.domain.cast.CustomMessage
import castmodel.LocalPlayerContent
import castmodel.PendingExpandedControls
import castmodel.PlayerState
import castmodel.RemotePlayerContent
import castutil.RemoteMediaHelper
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger

/**
 * Creating this class has side effects: it reads the shared CastContext, registers the listener
 * and sets LiveData with value, so it must be created on the main thread.
 */
class CastManager(
    ctx: Context,
    private val customDataBuilder: CustomDataBuilder,
    private val mediaMessageInterceptor: MediaMessageInterceptor
) {

    private val appContext: Context = ctx

    val customMessagesSubject: PublishSubject<List<CustomMessage>> = PublishSubject.create<List<CustomMessage>>()
    val castDeviceLiveData = MutableLiveData<DeviceInfo?>()
    /**
     * Some callbacks use postValue, which is applied later on the main thread, so reading value
     * right after a post still returns the previous state.
     */
    val castStateLiveData = MutableLiveData<CastState>()
    val mediaStateLiveData = MutableLiveData<Any>()
    /**
     * Holds the id of the receiver's current queue item. It changes only when the id differs, and
     * it can become null when there is no remote client or media status.
     */
    val queueItemIdLiveData = MutableLiveData<Int>()

    /**
     * ExpandedControlsLifecycleObserver uses this handler to post ExpandedControlsTask.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    private val castContext: CastContext =
        CastContext.getSharedInstance(ctx)

    val localPlayerState = PlayerState()
    private val remotePlayerState = PlayerState()

    /**
     * ExpandedControlsLifecycleObserver uses this value once, on the next resume, and then clears
     * it.
     */
    var pendingExpandedControls: PendingExpandedControls? = null

    /**
     * Holds the subscription to the interceptor's custom messages. Each startMediaSession replaces
     * it and session end disposes it, so at most one is live.
     */
    private var mediaDisposable: Disposable? = null

    /**
     * The same instance is registered with the session manager and, through RemoteMediaHelper,
     * with the remote media client, so media status changes also reach onMediaStatusChanged.
     */
    private val sessionListener = SessionListener()

    private inner class SessionListener : BaseSessionListener() {

        // After the cache check, if the receiver has media info, CastContentSource loads content
        // from it on the io scheduler and ContentConsumer receives the result on the main thread.
        // Without media info nothing is loaded.
        override fun refreshMediaInfo() {
            // Drop the cached content once it no longer matches the media on the receiver
            val oldContentId = mediaMessageInterceptor.currentClient()?.mediaInfo?.contentId.orEmpty()
            // Example: receiver contentId "a" with cached "b" clears the cache; "a" with cached
            // "a" keeps it; no media info gives "" and clears it.
            if (oldContentId.isNotEmpty()) {
                val oldCachedContent = mediaMessageInterceptor.cachedContent
                if (oldContentId != oldCachedContent?.contentId) {
                    mediaMessageInterceptor.cachedContent = null
                }
            } else {
                mediaMessageInterceptor.cachedContent = null
            }

            val contentId = (RemoteMediaHelper.getRemoteMediaClient(appContext)?.mediaInfo?.customData?.opt("assetId")
                    as? String) ?: ""
            if (contentId == null) {
                castDeviceLiveData.value = null
            } else {
                getRemoteMediaClient()?.mediaInfo?.let { mediaInfo ->
                    Single.create(CastContentSource(mediaInfo))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ContentConsumer(this@CastManager))
                }
            }
        }

        override fun onSessionStarting(session: Session) {
            // Only ENABLED moves to DEVICE_SELECTED; any later state is left as it is.
            if (castStateLiveData.value == CastState.ENABLED) {
                castStateLiveData.postValue(CastState.DEVICE_SELECTED)
            }
            checkLocalPlayer()
        }

        override fun onSessionStarted(session: Session, sessionId: String) {
            castStateLiveData.postValue(CastState.SESSION_STARTED)
            // Start and resume both rewire the interceptor, the callbacks and the message
            // subscription, because the remote media client comes from the current session.
            startMediaSession()
        }

        override fun onSessionStartFailed(session: Session, error: Int) {
            Logger.log("Cast session start failed, error: $error")
            checkLocalPlayer()
            releasePlayerState(localPlayerState)
            releasePlayerState(remotePlayerState)
            castDeviceLiveData.value = null
        }

        override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
            castStateLiveData.postValue(CastState.SESSION_RESUMED)
            startMediaSession()
        }

        override fun onSessionResumeFailed(session: Session, error: Int) {
            Logger.log("Cast session resume failed, error: $error")
            checkLocalPlayer()
            releasePlayerState(localPlayerState)
            releasePlayerState(remotePlayerState)
            castDeviceLiveData.value = null
        }

        override fun onSessionEnded(session: Session, error: Int) {
            // An error code of zero is a normal end and is not logged.
            if (error != 0) {
                Logger.log("Cast session ended with error: $error")
            }
            // Only the session states fall back to ENABLED; ENABLED or any other state is kept.
            when (castStateLiveData.value) {
                CastState.SESSION_STARTED, CastState.SESSION_RESUMED, CastState.DEVICE_SELECTED -> {
                    castStateLiveData.value = CastState.ENABLED
                    if (localPlayerState.content is LocalPlayerContent) {
                    }
                }
                else -> {
                }
            }
            checkLocalPlayer()
            releasePlayerState(localPlayerState)
            releasePlayerState(remotePlayerState)
            castDeviceLiveData.value = null

            // Stops custom messages from reaching PlayerStateConsumer once the session is gone;
            // the next start or resume subscribes again.
            mediaDisposable?.dispose()
        }

        override fun onSessionSuspended(session: Session, reason: Int) {
            // Suspension keeps the player states, the device and the subscription, so a later
            // resume only needs startMediaSession.
            Logger.log("Cast session suspended with reason: $reason")
            checkLocalPlayer()
        }

        override fun onMediaStatusChanged() {
            updatePlayerState(localPlayerState)
            checkLocalPlayer()

            val currentQueueId = getRemoteMediaClient()?.mediaStatus?.currentItemId
            // Observers are notified only on a change: item 7 after 7 notifies nobody, while 8
            // after 7 does.
            if (currentQueueId != queueItemIdLiveData.value) {
                queueItemIdLiveData.value = currentQueueId
            }
        }
    }

    init {
        // The listener is registered for the base Session class, so callbacks arrive for every
        // session the manager reports.
        castContext.sessionManager.addSessionManagerListener(
            sessionListener,
            Session::class.java
        )

        // Example: a session with a media client gives SESSION_STARTED; a session with a device
        // name but no client gives DEVICE_SELECTED; no session gives ENABLED.
        castStateLiveData.value = when {
            getRemoteMediaClient() != null -> CastState.SESSION_STARTED
            getCastDeviceName() != null -> CastState.DEVICE_SELECTED
            else -> CastState.ENABLED
        }

        // A session that already exists when this manager is built gets no start callback, so the
        // media session is started here.
        if (getCurrentSession() != null) {
            startMediaSession()
        }
    }

    private fun updatePlayerState(state: PlayerState) {
        if (state.status == null && getRemoteMediaClient() != null) {
            when (state.content) {
                is LocalPlayerContent -> throw NullPointerException()
                is RemotePlayerContent -> throw NullPointerException()
            }
        }
    }

    /** While a session holds the content, this device's player stays paused. */
    private fun checkLocalPlayer() {
        (localPlayerState.content as? LocalPlayerContent)?.let { if (getCurrentSession() != null) it.player.pause() }
    }

    /**
     * Only RemotePlayerContent disposes the interceptor's timer; any other content leaves it
     * running.
     */
    private fun releasePlayerState(state: PlayerState) {
        if (state.content is RemotePlayerContent) {
            mediaMessageInterceptor.timerDisposable?.dispose()
        }
    }

    /**
     * Returns null when no cast session is connected or the session has no device.
     */
    fun getCastDeviceName(): String? {
        return getCurrentSession()?.castDevice?.friendlyName
    }

    fun getCurrentSession(): CastSession? {
        return castContext.sessionManager.currentCastSession
    }

    fun getRemoteMediaClient(): RemoteMediaClient? {
        return getCurrentSession()?.remoteMediaClient
    }

    /**
     * Called from init, onSessionStarted and onSessionResumed. With a remote client it attaches
     * the interceptor to the media namespace, registers the listener, resets the interceptor and
     * swaps in a fresh message subscription. It then hands local content to the receiver.
     */
    private fun startMediaSession() {
        val rmc = getRemoteMediaClient()
        if (rmc != null) {
            getRemoteMediaClient()?.let { client ->
                getCurrentSession()?.let { session ->
                    session.setMessageReceivedCallbacks(client.namespace, mediaMessageInterceptor)
                }
            }

            RemoteMediaHelper.registerCallback(rmc, sessionListener)
            updatePlayerState(localPlayerState)
            updatePlayerState(remotePlayerState)

            mediaMessageInterceptor.reset()
            // The old subscription is disposed before the new one is made, so messages are not
            // handled twice after a resume.
            mediaDisposable?.dispose()
            mediaDisposable = mediaMessageInterceptor.customMessages
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlayerStateConsumer(this))
        }

        getRemoteMediaClient()

        // The content that plays here goes on to the receiver from this player's position, unless it already plays there.
        (localPlayerState.content as? LocalPlayerContent)?.let { content ->
            val video = content.playback.videoModel
            val info = content.playback.contentModel
            // Also stops when the receiver already has this content (for example, both ids are
            // "x"), so a resume does not reload it.
            if (rmc == null || rmc.mediaInfo?.contentId == info.id.id) return
            // With captions, one English subtitle text track with id 1 is declared, and its id is
            // passed as active below, so subtitles are on when the receiver loads. Without
            // captions both lists are empty.
            val captions = if (info.hasCaptions) listOf(MediaTrack.Builder(1, MediaTrack.TYPE_TEXT)
                .setSubtype(MediaTrack.SUBTYPE_SUBTITLES).setLanguage("en").build()) else emptyList()
            val media = MediaInfo.Builder(info.id.id).setContentUrl(video.videoUrl).setContentType(video.mimeType)
                .setStreamType(if (video.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
                .setStreamDuration(content.player.duration.takeIf { it > 0 } ?: MediaInfo.UNKNOWN_DURATION)
                .setMetadata(MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                    putString(MediaMetadata.KEY_TITLE, info.title)
                    putString(MediaMetadata.KEY_SUBTITLE, info.subtitle)
                })
                .setMediaTracks(captions).setCustomData(customDataBuilder.build(content)).build()
            // The receiver starts from the local player's current position rather than from the
            // beginning.
            rmc.load(MediaLoadRequestData.Builder().setMediaInfo(media).setCurrentTime(content.player.currentPosition)
                .setActiveTrackIds(captions.map { it.id }.toLongArray()).build())
        }
    }
}
