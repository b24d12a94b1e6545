/*
 * Delegates the whole ExoPlayer interface to the wrapped player and keeps app state beside it: TV
 * detection, the diagnostics fields, the scrub state and lazily built event trackers.
 * prepareMediaSource is what sets the diagnostics fields, so they always describe the last stream
 * prepared, whether or not the player is playing it.
 */
package app.player2

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import audio.AudioFormat
import app.controls.PlayerControlsPresenter
import app.playback2.GenericPlayerEventTracker
import app.playback2.PlayerEventTracker
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import timber.log.Timber
import timeline.ScrubEvent
import java.lang.ref.WeakReference

/**
 * The app's player: the ExoPlayer that PlayerFactory builds, answering every player call, with
 * what the app keeps beside it.
 */
class PlayerWrapper(context: Context, val player: ExoPlayer) : ExoPlayer by player, PlayerControlsPresenter.Player {

    /**
     * Whether the device runs in television mode.
     */
    val isTv: Boolean = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?)
        ?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    /** The media source being played, its CDN (`language`), server-side ads (`isPrepared`) and DRM (`ready`), for the diagnostics. */
    @set:JvmName("assignMediaSource")
    var mediaSource: MediaSource? = null
    var language: String? = null
    var isPrepared: Boolean = false
    var ready: Boolean = false

    /** The playing audio track's mime type and language, or null before one plays. */
    fun getVideoTrackInfo(): AudioFormat? =
        audioFormat?.let { AudioFormat(it.sampleMimeType ?: "", it.language ?: "") }

    /** The positions the controls' progress tick reads: how far the buffer reaches, and where play is, ad breaks included. */
    override fun bufferedPosition(): Long = player.bufferedPosition
    override fun currentPositionWithAds(): Long = player.currentPosition

    /**
     * Keeps the application context rather than the one passed in, so the wrapper doesn't hold an
     * Activity; prepareMediaSource builds its source factory from it.
     */
    private val appContext: Context = context.applicationContext

    /** The start, progress and error events of the playing video, for the server's progress and the OzTAM ratings. */
    val eventTracker by lazy { PlayerEventTracker(WeakReference(this)) }
    /**
     * Both trackers hold the wrapper weakly and are created only when first read.
     */
    val ozTamTracker by lazy { GenericPlayerEventTracker(WeakReference(this)) }

    /** Whether the viewer is scrubbing the time bar, between its start and its seek. */
    var isScrubbing: Boolean = false
        /**
         * Written only by onScrubEvent.
         */
        private set

    fun onScrubEvent(event: ScrubEvent) {
        // Any event other than Start clears the flag.
        isScrubbing = event == ScrubEvent.Start
    }

    /**
     * The media source of a stream at [url], licensed by [drmLicenseUrl] where it is protected; the
     * diagnostics keep its CDN [provider], whether it carries server-side ads and whether it is
     * protected.
     */
    fun prepareMediaSource(url: String, drmLicenseUrl: String?, provider: String?, isLive: Boolean, hasAds: Boolean): MediaSource {
        val item = MediaItem.Builder().setUri(url)
        // Widevine is configured only for a non-empty license URL; null and empty both mean clear
        // content.
        if (!drmLicenseUrl.isNullOrEmpty()) {
            item.setDrmConfiguration(MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID).setLicenseUri(drmLicenseUrl).build())
        }
        // The empty live configuration keeps the library's defaults, which leave the target offset
        // unset.
        if (isLive) item.setLiveConfiguration(MediaItem.LiveConfiguration.Builder().build())
        language = provider
        isPrepared = hasAds
        // Matches whether DRM was configured above.
        ready = !drmLicenseUrl.isNullOrEmpty()
        // Each call builds a fresh factory and stores the new source in mediaSource; the source is
        // not given to the player here.
        return DefaultMediaSourceFactory(appContext).createMediaSource(item.build()).also { mediaSource = it }
    }

    /** Shows the stream's English text track, or no text track. */
    fun selectEnglishSubtitle(enabled: Boolean) {
        // Enabling prefers English without forcing it; disabling turns off the whole text track
        // type and clears the language preference.
        trackSelectionParameters = trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled)
            .setPreferredTextLanguage(if (enabled) "en" else null)
            .build()
    }

    /** Silences the player, or gives it its sound back. */
    fun setMuted(muted: Boolean) {
        // Unmuting always restores full volume 1, not any lower volume set before muting.
        volume = if (muted) 0f else 1f
    }

    /**
     * Reports a playback or DRM failure with its code or message to the app's error log.
     */
    fun reportError(error: Exception, message: String) {
        // Only logs through Timber; nothing is shown to the viewer or thrown.
        Timber.e(error, "Player error %s", message)
    }
}
