/*
 * Observes live data for one of two fragments, with the branch chosen by kind. Kind 0 treats the
 * value as a load result for the landing page's event flipper: a successful result hides the
 * flipper's next view, then Glide loads the string into it through a LandingImageTarget. Any other
 * kind treats the value as a playback speed for a PlaybackFragment. That branch updates the speed
 * option labels and the speed button, then mutes the player and passes the speed to it. The owner
 * and value casts throw if kind is paired with the wrong fragment or value type.
 */
package app.landing

import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.classification.PlaybackSpeed
import app.text.SpanHelpers
import app.ui2.Result2
import com.bumptech.glide.Glide
import media.SpeedParameters
import playback3.PlaybackFragment

class FragmentObserver(
    val kind: Int,
    val owner: Fragment
) : Observer<Any?> {
    override fun onChanged(
        value: Any?
    ) {
        when (kind) {
            0 -> {
                owner as LandingPageFragment

                val result = value as Result2<*>
                val eventFlipper = owner.binding.eventFlipper

                // Error and Loading leave the flipper as it is, so only a Success changes what is
                // shown.
                when (result) {
                    is Result2.Error -> {
                    }
                    Result2.Loading -> {
                    }
                    is Result2.Success -> {
                        // The next view is hidden before Glide starts, so the stale image in that
                        // slot stays hidden until the target acts on the new one.
                        eventFlipper.nextView.visibility = View.GONE

                        Glide.with(owner.requireContext())
                            .load(result.value as String)
                            .into(
                                LandingImageTarget(
                                    eventFlipper
                                )
                            )
                    }
                }
            }
            else -> {
                owner as PlaybackFragment

                val requestedSpeed = value as PlaybackSpeed
                val activityContext = owner.context

                // A null context means the fragment is not attached, and then the value is ignored
                // entirely.
                if (activityContext != null) {
                    val speed = requestedSpeed.speed

                    // The requested speed's numeric value is matched against four known speeds,
                    // and X1 is the fallback. For example, X2 maps to X2, while a speed equal to
                    // none of the four maps to X1.
                    val defaultSpeed = when {
                        speed == PlaybackSpeed.X1.speed -> PlaybackSpeed.X1
                        speed == PlaybackSpeed.X0_25.speed -> PlaybackSpeed.X0_25
                        speed == PlaybackSpeed.X2.speed -> PlaybackSpeed.X2
                        speed == PlaybackSpeed.X3.speed -> PlaybackSpeed.X3
                        else -> PlaybackSpeed.X1
                    }

                    owner.bindingController.playbackSpeedOptions.text = run {
                        val x0_25Text = activityContext.getString(
                            PlaybackSpeed.X0_25.displayTextId
                        )
                        val x2Text = activityContext.getString(
                            PlaybackSpeed.X2.displayTextId
                        )
                        val x3Text = activityContext.getString(
                            PlaybackSpeed.X3.displayTextId
                        )

                        // Only the requested entry of the three options is passed to
                        // SpanHelpers.applyBold with a bold StyleSpan, and the entries are
                        // separated by two spaces. X1 and any other speed fall to the else branch,
                        // which builds a plain string with no entry styled.
                        when (requestedSpeed) {
                            PlaybackSpeed.X0_25 -> SpannableStringBuilder()
                                .apply {
                                    SpanHelpers.applyBold(
                                        this,
                                        x0_25Text,
                                        StyleSpan(BOLD)
                                    )
                                }
                                .append("  ")
                                .append(x2Text)
                                .append("  ")
                                .append(x3Text)
                            PlaybackSpeed.X2 -> SpannableStringBuilder(x0_25Text)
                                .append("  ")
                                .apply {
                                    SpanHelpers.applyBold(
                                        this,
                                        x2Text,
                                        StyleSpan(BOLD)
                                    )
                                }
                                .append("  ")
                                .append(x3Text)
                            PlaybackSpeed.X3 -> SpannableStringBuilder(x0_25Text)
                                .append("  ")
                                .append(x2Text)
                                .append("  ")
                                .apply {
                                    SpanHelpers.applyBold(
                                        this,
                                        x3Text,
                                        StyleSpan(BOLD)
                                    )
                                }
                            else -> "$x0_25Text  $x2Text  $x3Text"
                        }
                    }

                    // The button label comes from defaultSpeed, not requestedSpeed, so unmatched
                    // speeds show the X1 label.
                    owner.bindingController.customControlsPlaybackSpeed.text = owner.bindingController.customControlsPlaybackSpeed
                        .context
                        .getString(
                            defaultSpeed.buttonTextId
                        )

                    with(receiver = owner.playerController) {
                        val landingState = owner.videoViewModel
                            .currentState

                        // A null containerId never counts as the current item.
                        val isCurrentLandingItem = owner.containerId != null &&
                                landingState.selectedVideoIndex == owner.containerId

                        // Pending updates matter only for an item that is not the selected one.
                        // For example, containerId 3, selectedVideoIndex 5 and shouldUpdate true
                        // give true, and selectedVideoIndex 3 gives false.
                        val scheduledUpdates = !isCurrentLandingItem &&
                                landingState.shouldUpdate

                        // Sound stays on only at X1 with no pending updates, and every other speed
                        // mutes. The safe call skips both player updates when no player exists.
                        player?.setMuted(
                            muted = !(requestedSpeed == PlaybackSpeed.X1 &&
                                    !scheduledUpdates)
                        )

                        // The requested speed is passed as both the playback and the actual speed.
                        player?.setPlaybackListener(
                            listener = SpeedParameters(
                                playbackSpeed = requestedSpeed.speed,
                                actualSpeed = requestedSpeed.speed
                            )
                        )
                    }
                }
            }
        }
    }
}
