/*
 * Resets scrubbing on the fragment's current player and, 1000 ms later, runs a StartPlayerAction
 * with it and the controller. Nothing happens when the controller has no player.
 */
package playback3

import command.ScrubEvent
import playercontrol.StartPlayerAction
import util.FragmentBindings

class DelayedStartAction(private val fragment: PlaybackFragment) : () -> Unit {
    override fun invoke() {
        val controller = fragment.playerController
        val wrapper = controller.player
        if (wrapper != null) {
            wrapper.onScrubEvent(ScrubEvent.Default)
            FragmentBindings.runDelayed(1000L, StartPlayerAction(wrapper, controller))
        }
    }
}
