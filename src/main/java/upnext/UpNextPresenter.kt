/*
 * Moves the player view between a full-screen layout and a minimised position, using ConstraintSet
 * changes on the playback root. applyFocusState reads the player's current top constraint to
 * decide which way to switch. It reuses applyMinimisedLayout for both the player and the card
 * compose view. Other classes in this package read the presenter's binding, views, view model and
 * config. Its listener and controller are lateinit and must be assigned before anything reads
 * them.
 */
package upnext

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.classification.CompositeListener
import app.classification.PlayerController
import app.classification.PlayerViewFactory
import app.genre.DispatchingObserver
import app.player.PlaybackViewModel
import app.player.PlayerViewModel
import au.com.velsarex.ares.tv.R
import au.com.velsarex.player.tv.playback.upnext.UpNextMetaDataView
import au.com.velsarex.player.tv.playback.upnext.UpNextView
import au.com.velsarex.widgets.core.StmButton
import app.binding.PlaybackBinding
import playerconfig.UpNextViewConfig
import utils.DimenUtils

internal class UpNextPresenter(
    val binding: PlaybackBinding,
    val upNextButton: StmButton,
    val viewModel: PlayerViewModel,
    var viewConfig: UpNextViewConfig,
    var upNextViewFactory: PlayerViewFactory
) {

    val upNextView: UpNextView = binding.videoPlayerUpNext
    val metaDataView: UpNextMetaDataView = binding.videoUpNextMetadataView
    val playerViewModel: PlaybackViewModel = viewModel.overlayViewModel
    /**
     * Reading either field before it is assigned throws UninitializedPropertyAccessException, and
     * nothing in this class assigns them.
     */
    lateinit var listener: CompositeListener
    lateinit var controller: PlayerController

    val updateRunnable = DispatchingObserver(this, 4)
    /**
     * Read from the root view on every access, so it always matches the binding's current context.
     */
    val context: Context
        get() = binding.root.context

    /**
     * Pins viewId at the minimised size against the up-next guidelines. Its top aligns with the
     * top guideline and its end with the end guideline's start. The bottom constraint is cleared,
     * so the fixed height sets the view's extent instead of the parent's bottom.
     */
    internal fun applyMinimisedLayout(viewId: Int) {
        ConstraintSet().also {
            it.clone(binding.root)
            it.constrainHeight(viewId, DimenUtils.resolve(context, R.dimen.up_next_minimised_video_height))
            it.constrainWidth(viewId, DimenUtils.resolve(context, R.dimen.up_next_minimised_video_width))
            it.connect(
                viewId,
                ConstraintSet.TOP,
                R.id.video_player_guideline_up_next_top, ConstraintSet.TOP
            )
            it.connect(
                viewId,
                ConstraintSet.END,
                R.id.video_player_guideline_up_next_end, ConstraintSet.START
            )
            it.clear(viewId, ConstraintSet.BOTTOM)
            it.setMargin(viewId, ConstraintSet.TOP, DimenUtils.resolve(context, R.dimen.up_next_minimised_top_margin))
            it.applyTo(binding.root)
            TransitionManager.beginDelayedTransition(binding.container)
        }
    }

    /**
     * Switches the player between full screen and the minimised up-next layout.
     */
    internal fun applyFocusState() {
        // the player is full screen while constrained to the parent
        val isPlayingMode = (binding.playerView.layoutParams as ConstraintLayout.LayoutParams).topToTop ==
            ConstraintLayout.LayoutParams.PARENT_ID

        // clear container view focus
        binding.playerView.clearFocus()
        binding.videoPlayerUpNext.clearFocus()

        // Example: while the player's top is tied to the parent, isPlayingMode is true, so this
        // call de-emphasises the metadata, minimises the player and shows up-next. A minimised
        // player instead has its focus indicator hidden and is restored to full screen.
        if (isPlayingMode) {
            metaDataView.setEmphasized(false)
        } else {
            binding.videoPlayerViewFocusIndicator.visibility = View.GONE
        }

        // metaDataView visibility
        binding.videoUpNextMetadataView.visibility = if (isPlayingMode) View.VISIBLE else View.INVISIBLE

        if (isPlayingMode) {
            applyMinimisedLayout(R.id.video_player_view)
        } else {
            // Restoring full screen ties all four edges to the parent with MATCH_CONSTRAINT sizes,
            // so the player fills the root. The top margin left by the minimised layout is reset
            // to zero.
            ConstraintSet().also {
                it.clone(binding.root)
                it.constrainHeight(R.id.video_player_view, ConstraintSet.MATCH_CONSTRAINT)
                it.constrainWidth(R.id.video_player_view, ConstraintSet.MATCH_CONSTRAINT)
                it.connect(
                    R.id.video_player_view,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                it.connect(
                    R.id.video_player_view,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                it.connect(
                    R.id.video_player_view,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                it.connect(
                    R.id.video_player_view,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                it.setMargin(R.id.video_player_view, ConstraintSet.TOP, 0)
                it.applyTo(binding.root)
                TransitionManager.beginDelayedTransition(binding.container)
            }
        }

        // The card compose view is minimised in both branches; only its visibility, set below,
        // depends on the mode.
        applyMinimisedLayout(R.id.card_compose_view)
        // Player controls are enabled only when the player returns to full screen.
        binding.playerView.useController = !isPlayingMode

        // The visibility changes are posted to the up-next view's queue, so they run after the
        // current pass instead of inline.
        upNextView.post {
            upNextView.visibility = if (isPlayingMode) View.VISIBLE else View.GONE
            binding.cardComposeView.visibility = if (isPlayingMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    companion object {
        /**
         * Builds a linear gradient centred in the middle with the given orientation and colours.
         */
        fun createGradient(
            presenter: UpNextPresenter,
            orientation: GradientDrawable.Orientation,
            colorsArray: IntArray
        ): GradientDrawable {
            return GradientDrawable().also {
                it.setGradientCenter(0.5f, 0.5f)
                it.orientation = orientation
                it.gradientType = GradientDrawable.LINEAR_GRADIENT
                it.colors = colorsArray
            }
        }
    }
}
