package app.player2

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import audio.AudioFormat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import timber.log.Timber

/**
 * The app's player: the ExoPlayer that PlayerFactory builds, answering every player call, with
 * what the app keeps beside it.
 */
class PlayerWrapper(context: Context, val player: ExoPlayer) : ExoPlayer by player {

    /**
     * Whether the device runs in television mode.
     */
    val isTv: Boolean = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?)
        ?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    /** The media source being played, its CDN (`language`), server-side ads (`isPrepared`) and DRM (`ready`), for the diagnostics. */
    var mediaSource: MediaSource? = null
    var language: String? = null
    var isPrepared: Boolean = false
    var ready: Boolean = false

    /** The playing audio track's mime type and language, or null before one plays. */
    fun getVideoTrackInfo(): AudioFormat? =
        audioFormat?.let { AudioFormat(it.sampleMimeType ?: "", it.language ?: "") }

    /** Silences the player, or gives it its sound back. */
    fun setMuted(muted: Boolean) {
        volume = if (muted) 0f else 1f
    }

    /**
     * Reports a playback or DRM failure with its code or message to the app's error log.
     */
    fun reportError(error: Exception, message: String) {
        Timber.e(error, "Player error %s", message)
    }
}
