/*
 * Enlarges the minimised player view and shows its focus indicator when the view gains focus, and
 * reverts both when it loses focus. It also emphasises the up-next metadata to match. Nothing
 * changes while the player's top is constrained to the parent, which is the full-screen state set
 * by UpNextPresenter.applyFocusState.
 */
package upnext

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import au.com.velsarex.ares.tv.R
import utils.DimenUtils

internal class VideoFocusListener(private val presenter: UpNextPresenter) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // only apply focus if in minimised state
        val params = presenter.binding.playerView.layoutParams as ConstraintLayout.LayoutParams
        // This is the same test as isPlayingMode in applyFocusState, so both agree on which layout
        // is current.
        if (params.topToTop != ConstraintLayout.LayoutParams.PARENT_ID) {
            presenter.metaDataView.setEmphasized(hasFocus)
            val constraintSet = ConstraintSet()
            constraintSet.clone(presenter.binding.root)
            if (hasFocus) {
                constraintSet.constrainHeight(
                    R.id.video_player_view,
                    DimenUtils.resolve(presenter.context, R.dimen.up_next_minimised_video_height_focused)
                )
                constraintSet.constrainWidth(
                    R.id.video_player_view,
                    DimenUtils.resolve(presenter.context, R.dimen.up_next_minimised_video_width_focused)
                )
                constraintSet.setMargin(
                    R.id.video_player_view,
                    ConstraintSet.TOP,
                    DimenUtils.resolve(presenter.context, R.dimen.spacing_ml)
                )
            } else {
                // The unfocused values equal those set by applyMinimisedLayout, so losing focus
                // returns the player exactly to the minimised layout.
                constraintSet.constrainHeight(
                    R.id.video_player_view,
                    DimenUtils.resolve(presenter.context, R.dimen.up_next_minimised_video_height)
                )
                constraintSet.constrainWidth(
                    R.id.video_player_view,
                    DimenUtils.resolve(presenter.context, R.dimen.up_next_minimised_video_width)
                )
                constraintSet.setMargin(
                    R.id.video_player_view,
                    ConstraintSet.TOP,
                    DimenUtils.resolve(presenter.context, R.dimen.up_next_minimised_top_margin)
                )
            }

            // Applied to the whole playback root after cloning it, so only the player's size and
            // top margin change.
            constraintSet.applyTo(presenter.binding.root)
            presenter.binding.videoPlayerViewFocusIndicator.visibility = if (hasFocus) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
