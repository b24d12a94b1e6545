/*
 * Groups the DalveNoView, the playback view model helper and the view config that the DalveNo
 * actions read, together with a scheduled action bound to this controller.
 */
package app.dalveno

import au.com.velsarex.player.tv.playback.dalveno.DalveNoView
import app.classification.PlayerController
import app.movie.ScheduledAction
import app.player.PlaybackViewModel
import playerconfig.DalveNoViewConfig

class DalveNoController(
        val dalveNoView: DalveNoView,
        val overlayVMHelper: PlaybackViewModel,
        var dalveNoViewConfig: DalveNoViewConfig
) {
    /**
     * Starts null and is never assigned in this class, so it must be set from outside before
     * anything reads it.
     */
    var viewModel: PlayerController? = null

    // Action of kind 3, bound to this controller
    val handler: ScheduledAction = ScheduledAction(this, 3)

}
