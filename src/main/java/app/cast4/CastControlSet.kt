/*
 * Bundles the views of one cast playback control surface into a single value that can be passed
 * around as one object. The time bar, separator, skip images, position and duration texts,
 * play/pause toggle and loading bar must be supplied. Every other view is optional and defaults to
 * null.
 */
package app.cast4

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.mediarouter.app.MediaRouteButton

import au.com.velsarex.ares.tv.R

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.TimeBar

/**
 * By default the set is marked as a mini control and uses the persistent play and pause drawables;
 * callers pass other resource ids to use different ones.
 */
data class CastControlSet(
    val liveButton: View? = null,
    val timeBar: TimeBar,
    val timeSeparator: View,
    val pauseBtn: View? = null,
    val ffImageView: ImageView,
    val rwImageView: ImageView,
    val positionTextView: TextView,
    val durationTextView: TextView,
    val playPauseToggle: ImageView,
    val playbackSpeedBtn: ImageView? = null,
    val timeContainer: View? = null,
    val playerView: PlayerView? = null,
    val loadingProgressBar: ProgressBar,
    val artworkImageView: ImageView? = null,
    val assetTitleTextView: TextView? = null,
    val castControlSource: ControllerType = ControllerType.MINI_CONTROL,
    val contentFrame: AspectRatioFrameLayout? = null,
    val  playerControlView: PlayerControlView? = null,
    val castViewRoot: View? = null,
    val playDrawableRes: Int = R.drawable.ic_cast_persistent_control_play,
    val pauseDrawableRes: Int = R.drawable.ic_cast_persistent_control_pause,
    val mediaRouteButton: MediaRouteButton? = null,
)
