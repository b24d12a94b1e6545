/*
 * As a callable, hides the DalveNo view, resumes the player through the given controller, passes
 * true to the helper's marker trigger, then calls onDismiss on the analytics listener if one is
 * set.
 */
package app.dalveno

import androidx.core.view.isGone
import app.classification.PlayerController

class DalveNoDismissAction(private val holder: DalveNoController,
                                 val viewModel: PlayerController) : () -> Unit {
    override fun invoke() {
        holder.dalveNoView.isGone = true
        viewModel.player?.playWhenReady = true
        holder.overlayVMHelper.markerTrigger.l(true)
        holder.overlayVMHelper.playerAnalytics.listener?.run {
            onDismiss()
        }
    }

}
