/*
 * Holds the optional views of a compact cast control and exposes the root through CastControls.
 * Every property is nullable and defaults to null, so a layout that lacks some views can still
 * build an instance from the rest.
 */
package app.cast4

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.exoplayer2.ui.TimeBar

data class CastMiniControls(
    override val root: View? = null,
    val liveButton: View? = null,
    val timeBar: TimeBar? = null,
    val timeSeparator: View? = null,
    val timeContainer: View? = null,

    val ffImageView: ImageView? = null,
    val rwImageView: ImageView? = null,
    val playPauseToggle: ImageView? = null,
    val playbackSpeedBtn: ImageView? = null,
    val positionTextView: TextView? = null,
    val durationTextView: TextView? = null,
    val assetTitleTextView: TextView? = null,
    val loadingProgressBar: ProgressBar? = null
) : CastControls {
    /**
     * Replaces the generated text with one that names all thirteen constructor properties in
     * declaration order. A new property must be added here by hand, or it will be left out of the
     * output.
     */
    override fun toString(): String = "CastMiniControls(root=$root, liveButton=$liveButton, " +
            "timeBar=$timeBar, timeSeparator=$timeSeparator, timeContainer=$timeContainer, " +
            "ffImageView=$ffImageView, rwImageView=$rwImageView, " +
            "playPauseToggle=$playPauseToggle, playbackSpeedBtn=$playbackSpeedBtn, " +
            "positionTextView=$positionTextView, durationTextView=$durationTextView, " +
            "assetTitleTextView=$assetTitleTextView, loadingProgressBar=$loadingProgressBar)"
}
