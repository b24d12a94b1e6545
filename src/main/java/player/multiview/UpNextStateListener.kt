/*
 * Passes each up-next state change to the playback fragment's view model when both are present,
 * and hides the host's visible hint view once the state is UP_NEXT_SHOWN.
 */
package player.multiview

import android.view.View
import app.classification.UpNextState
import app.classification.UpNextStateListener as UpNextStateObserver

internal class UpNextStateListener(private val host: VideoPlayerFragment) : UpNextStateObserver {
    override fun onUpNextStateChanged(upnextState: UpNextState) {
        host.playbackFragment?.playbackViewModel?.upNextState = upnextState
        val hintView = host.binding.hintView
        // Hide the hint once the up-next overlay is shown
        if (hintView.visibility == View.VISIBLE && upnextState == UpNextState.UP_NEXT_SHOWN) {
            hintView.visibility = View.GONE
        }
    }
}
