/*
 * Shows or hides the skip-intro button from up-next marker results. A SUCCESS result with a usable
 * marker shows the button with the marker's title and a click listener for that marker. Every
 * other status hides it.
 */
package playback3

import android.view.View
import androidx.lifecycle.Observer
import au.com.velsarex.widgets.core.StmButton
import app.model.MarkerModel
import app.player.PlaybackViewModel
import player.ui.DefaultContentViewHolderFactory
import upnext.UpNextResult
import upnext.UpNextStatus

class SkipIntroObserver(private val fragment: PlaybackFragment) : Observer<UpNextResult<MarkerModel>> {
    override fun onChanged(upNextResult: UpNextResult<MarkerModel>) {
        when (upNextResult.status) {
            UpNextStatus.SUCCESS -> {
                val marker = upNextResult.data
                with(fragment.binding.customControlsSkipIntro) {
                    // Shows only when skip intro is enabled, the marker is non-null and is not
                    // EMPTY_MARKER, and the video is not known to be live. A null model, null
                    // video or null isLive counts as not live.
                    if (fragment.viewConfig.skipIntro.enabled && marker != null && marker != PlaybackViewModel.EMPTY_MARKER && fragment.playerController.viewModel.playbackModel?.videoModel?.isLive != true) {
                        visibility = View.VISIBLE
                        // Take focus unless the player controls are currently showing
                        val controls = DefaultContentViewHolderFactory.getControlView(fragment.binding.videoPlayerView)
                        if (controls == null || !controls.isVisible) {
                            requestFocus()
                        }
                        text = marker.title
                        // The listener is replaced on each successful result, so a click uses the
                        // latest marker.
                        setOnClickListener(SkipIntroClickListener(fragment, marker, this))
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            else -> {
                fragment.binding.customControlsSkipIntro.visibility = View.GONE
            }
        }
    }
}
