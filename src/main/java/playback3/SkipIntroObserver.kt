package playback3

import android.view.View
import androidx.lifecycle.Observer
import au.com.velsarex.widgets.core.StmButton
import app.model.MarkerModel
import app.player.PlaybackViewModel
import result.UpNextResult
import result.UpNextStatus
import util.DefaultContentViewHolderFactory

/**
 * Drives the skip-intro button from up-next results: any status other than SUCCESS hides it.
 */
class SkipIntroObserver(private val fragment: PlaybackFragment) : Observer<UpNextResult> {
    override fun onChanged(upNextResult: UpNextResult) {
        when (upNextResult.status) {
            UpNextStatus.SUCCESS -> {
                val marker = upNextResult.data as MarkerModel?
                with(fragment.binding.customControlsSkipIntro) {
                    // The button shows only when the feature is enabled, a real marker is present
                    // and the video is not known to be live; a null playback model counts as not
                    // live.
                    if (fragment.viewConfig.skipIntro.enabled && marker != null && marker != PlaybackViewModel.EMPTY_MARKER && fragment.playbackViewModel.playbackModel?.video?.isLive != true) {
                        visibility = View.VISIBLE
                        // Take focus unless the player controls are currently showing
                        val controls = DefaultContentViewHolderFactory.getPlayerControls(fragment.binding.videoPlayerView)
                        if (controls == null || !controls.e()) {
                            requestFocus()
                        }
                        // The button label comes from the marker's own title.
                        text = marker.title
                        setOnClickListener(SkipIntroClickListener(fragment, marker, this as StmButton))
                    } else {
                        // A disabled feature, a missing or empty marker, or a live video all hide
                        // the button.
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
