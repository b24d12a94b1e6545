/*
 * Click handler that resumes playback. When a player exists, it resets that player's scrubbing,
 * releases it, and after 500 ms runs a ResumePlayerAction with it and the controller.
 */
package playback3

import android.view.View
import app.binding.ControllerBinding
import command.ScrubEvent
import app.classification.PlaybackSpeed
import app.classification.ResumePlayerAction
import util.FragmentBindings

class ResumeClickListener(private val fragment: PlaybackFragment, private val binding: ControllerBinding) : View.OnClickListener {
    override fun onClick(view: View) {
        val controller = fragment.playerController
        val wrapper = controller.player
        if (wrapper != null) {
            wrapper.onScrubEvent(ScrubEvent.Default)
            wrapper.release()
            FragmentBindings.runDelayed(500L, ResumePlayerAction(wrapper, controller))
        }
        // Runs whether or not a player exists. It passes X1 speed to l() and moves focus to the
        // binding's default focus view.
        fragment.playbackViewModel.playbackSpeedState.l(PlaybackSpeed.X1)
        binding.defaultFocusView.requestFocus()
    }
}
