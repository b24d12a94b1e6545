package app.cast.controls

import android.view.Gravity
import android.view.View
import app.cast4.ControllerType
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class ProgressListener(
    val castControllerView: CastControllerView,
) : RemoteMediaClient.ProgressListener {

    /**
     * Ignored while the user scrubs or a seek is pending, so the bar does not jump back under the
     * finger.
     */
    override fun onProgressUpdated(progress: Long, duration: Long) {
        castControllerView.position = progress
        when (castControllerView.seekState) {
            CastControllerView.SEEK_STATE_NOT_IN_PROGRESS -> {
                val playerControlView = castControllerView.controlSet.playerControlView
                // Updates only while the local control view is absent or reports e() true.
                if (playerControlView == null || playerControlView.isVisible) {
                    if (playerControlView?.getPlayer() != null) {
                        // Progress now comes from the cast session, so the local player is detached.
                        castControllerView.controlSet.playerControlView?.setPlayer(null)
                    }
                    // For live streams, times are measured from the stream's start offset.
                    val streamDuration = castControllerView.remoteMediaClient?.approximateLiveSeekableRangeEnd ?: 0L
                    val liveDuration = streamDuration - (castControllerView.remoteMediaClient?.approximateLiveSeekableRangeStart ?: 0L)
                    val position = progress - (castControllerView.remoteMediaClient?.approximateLiveSeekableRangeStart ?: 0L)
                    val remaining = (castControllerView.remoteMediaClient?.approximateLiveSeekableRangeEnd ?: 0L) - progress

                    // Within 20 seconds of the live edge, the live button is disabled and the
                    // position text hidden.
                    val disableLive =
                        castControllerView.isRemotePlaybackActive() && remaining < 20000L

                    // Remote times can go negative before the start offset, so both values are
                    // clamped at zero.
                    val newProgress = maxOf(
                        0L,
                        if (!castControllerView.isRemotePlaybackActive()) progress else position
                    )
                    val newDuration = maxOf(
                        0L,
                        if (!castControllerView.isRemotePlaybackActive()) duration else liveDuration
                    )

                    castControllerView.isRemotePlaybackActive()
                    castControllerView.castControllerListener.onProgressUpdated()

                    // Example: a 1080px screen, with four cast buttons, two medium margins and the
                    // progress bar removed, gives the room for the timeline. If the two time
                    // texts, five margins and the separator need more than that, the duration text
                    // is hidden.
                    val adjustForThreeButtons =
                        if (castControllerView.controlSet.castControlSource != ControllerType.EXPANDED_CONTROL &&
                            newDuration != 0L
                        ) {
                            val timelineWidth =
                                castControllerView.activity.resources.displayMetrics.widthPixels -
                                        // Right icons container width
                                        castControllerView.castButtonSize.value * 4 -
                                        // Right icons container margin
                                        castControllerView.spacingMedium.value * 2 -
                                        castControllerView.progressBarSize.value

                            val durationRequiredWidth =
                                // Margins
                                5 * castControllerView.spacingMedium.value +
                                        // Position and duration text views
                                        castControllerView.widthForDuration(newDuration) * 2

                            // Separator view
                            timelineWidth < castControllerView.timeSeparatorWidth.value + durationRequiredWidth
                        } else {
                            false
                        }

                    // Used both for the fast-forward guard and for the negative "time left" label
                    // shown while remote playback is active.
                    val durationRemaining = newDuration - newProgress

                    castControllerView.controlSet.timeBar.run {
                        (this as? View)?.visibility = View.VISIBLE
                        setDuration(newDuration)
                        setPosition(newProgress)
                        // A zero duration means the length is unknown, so seeking is disabled.
                        setEnabled(newDuration > 0L)
                    }
                    castControllerView.controlSet.durationTextView.run {
                        visibility =
                            if (newDuration > 0 && !adjustForThreeButtons && !castControllerView.isRemotePlaybackActive()) View.VISIBLE else View.GONE
                        text = Util.getStringForTime(
                            castControllerView.timeBuilder.value,
                            castControllerView.timeFormatter.value,
                            newDuration
                        )

                        // Mini controls size the text to the duration, short or long for an hour
                        // or more, so the layout does not shift as digits change.
                        if (castControllerView.controlSet.castControlSource == ControllerType.MINI_CONTROL) {
                            val newLayoutParams = layoutParams
                            newLayoutParams.width = castControllerView.widthForDuration(newDuration)
                            layoutParams = newLayoutParams
                        }
                    }
                    castControllerView.controlSet.positionTextView.run {
                        visibility = if (!disableLive) View.VISIBLE else View.GONE
                        text = Util.getStringForTime(
                            castControllerView.timeBuilder.value,
                            castControllerView.timeFormatter.value,
                            if (castControllerView.isRemotePlaybackActive() && !disableLive) -durationRemaining else newProgress
                        )
                        // The position text sits against the separator when the duration is shown,
                        // and is centred when it stands alone.
                        gravity = Gravity.CENTER or if (castControllerView.controlSet.durationTextView.visibility == View.VISIBLE) {
                            Gravity.END
                        } else {
                            Gravity.CENTER_HORIZONTAL
                        }

                        if (castControllerView.controlSet.castControlSource == ControllerType.MINI_CONTROL) {
                            val newLayoutParams = layoutParams
                            newLayoutParams.width = castControllerView.widthForDuration(newDuration)
                            layoutParams = newLayoutParams
                        }
                    }
                    castControllerView.controlSet.timeContainer?.visibility =
                        if (newDuration > 0) View.VISIBLE else View.GONE
                    castControllerView.controlSet.timeSeparator.visibility =
                        if (!castControllerView.isRemotePlaybackActive()) View.VISIBLE else View.GONE

                    // Rewind / Forward buttons enabled state
                    castControllerView.controlSet.rwImageView.isEnabled = newProgress > 15000
                    castControllerView.controlSet.ffImageView.isEnabled = durationRemaining > 15000

                    castControllerView.controlSet.liveButton?.visibility =
                        if (castControllerView.isRemotePlaybackActive()) View.VISIBLE else View.GONE
                    castControllerView.controlSet.liveButton?.isEnabled = !disableLive
                }
            }
            else -> {}
        }
    }
}
