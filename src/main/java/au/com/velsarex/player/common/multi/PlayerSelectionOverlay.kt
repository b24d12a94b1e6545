/*
 * Overlay drawn over one player in a multi-view layout. It starts transparent, and each
 * updateSelection call sets visibility, top controls, the index icon, the selection marker and the
 * sound icon, then fades the overlay in. updateSelection records whether this overlay covers the
 * main PIP player. updateSoundIconMargin reads that flag from updateSelection and again after
 * every layout pass, so the sound icon stays clear of the small player. Down events are
 * intercepted to detect double taps, and the top container's back, settings and title views are
 * exposed.
 */
package au.com.velsarex.player.common.multi

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.model.MultiLayout
import au.com.velsarex.ares.tv.R
import au.com.velsarex.player.common.widgets.BackButton
import au.com.velsarex.widgets.core.StmButton
import databinding.PlayerSelectionOverlayBinding
import dimens.Dimens

class PlayerSelectionOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    companion object {
        private val INDEX_ICONS by lazy {
            arrayOf(
                R.drawable.player_ic_multi_add_1_selector,
                R.drawable.player_ic_multi_add_2_selector,
                R.drawable.player_ic_multi_add_3_selector,
                R.drawable.player_ic_multi_add_4_selector
            )
        }
    }

    /**
     * Pixel spacing that acts as the base bottom margin of the sound icon and as the extra gap
     * above the PIP player.
     */
    private val spacing = Dimens.dimenToPixels(context, R.dimen.spacing_m)

    private val animationDuration by lazy {
        context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    /**
     * Share of this overlay's measured height taken by the PIP player, used when offsetting the
     * sound icon.
     */
    private val pipSizeRatio = context.resources.getDimension(R.dimen.pip_player_size_ratio)

    var binding: PlayerSelectionOverlayBinding

    /**
     * Changes only in the full-controls branch of updateSelection, so hidden or disabled-controls
     * updates keep the last index.
     */
    var currentIndex: Int = 0

    /**
     * True only for index 0 in a PIP layout. It is reassigned only in the full-controls branch, so
     * other branches keep the earlier value.
     */
    private var isPip = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_player_selection_overlay, this)
        binding = PlayerSelectionOverlayBinding.bind(this)

        if (attrs != null) {
            // Load attributes
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.PlayerSelectionOverlay, 0, 0
            )

            // The finally block recycles the TypedArray even if reading the attribute throws.
            try {
                typedArray.getInt(
                    R.styleable.PlayerSelectionOverlay_autoFadeoutMs, 15000
                )
            } finally {
                typedArray.recycle()
            }
        }

        // Starts invisible, and updateSelection animates alpha up to 1.
        alpha = 0f
    }

    /**
     * A negative index hides the overlay and returns before the fade-in. With top controls
     * disabled, index 0 shows the top container only when unselected, and other indices hide it.
     * In both of those cases the index icon is hidden.
     */
    fun updateSelection(
        index: Int,
        layout: MultiLayout,
        isSelected: Boolean,
        disableTopControls: Boolean
    ) {

        if (index < 0) {
            this.isGone = true
            return
        } else {
            this.isVisible = true

            if (disableTopControls && index == 0) {
                binding.playerTopContainer.isGone = isSelected
                binding.playerIndexImageView.isGone = true
            } else if (disableTopControls && index != 0) {
                binding.playerTopContainer.isGone = true
                binding.playerIndexImageView.isGone = true
            } else {

                binding.playerTopContainer.isVisible = true

                // For 3/4 layouts, add extra margin for top player
                val marginId = when {
                    index == 0 -> R.dimen.player_control_padding
                    else -> R.dimen.player_control_small_padding
                }

                val remainingTopControlMargin = when (layout) {
                    MultiLayout.THREE_UP, MultiLayout.FOUR_UP,
                    MultiLayout.PIP -> {
                        marginId
                    }
                    else -> {
                        R.dimen.player_control_padding
                    }
                }

                (binding.playerTopContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    Dimens.dimenToPixels(context, remainingTopControlMargin)

                // Assigning the params back makes the view request a layout, so the changed top
                // margin takes effect.
                binding.playerTopContainer.layoutParams =
                    binding.playerTopContainer.layoutParams

                isPip = layout == MultiLayout.PIP && index == 0

                binding.soundIcon.isVisible = isSelected
                // The margin is only recalculated when the sound icon is visible.
                if (isSelected) {
                    updateSoundIconMargin()
                }

                binding.playerIndexImageView.apply {
                    isVisible = true
                    // Here the index must be 0 to 3, because INDEX_ICONS has four entries.
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            this.context,
                            INDEX_ICONS[index]
                        )
                    )

                    // One-based label for accessibility, so index 0 reads as "Video 1".
                    contentDescription = "Video ${index + 1}"
                }

                currentIndex = index
                // Sets this view's own selected state from the parameter.
                this.isSelected = isSelected

                binding.selectedPlayerMarker.setBackgroundResource(
                    if (isSelected) {
                        R.drawable.bg_selected_indicator
                    } else {
                        R.drawable.bg_unselected_indicator
                    }
                )
            }
        }

        // Runs for every non-negative index, including the disabled-controls cases, and fades from
        // the current alpha to fully opaque.
        animate()
            .setDuration(animationDuration.toLong())
            .alpha(1f)
            .start()
    }

    // Keeps the sound icon above the PIP player when this overlay covers the main player
    private fun updateSoundIconMargin() {

        val selectedIcon: ImageView = binding.soundIcon
        // Example with PIP, measuredHeight 1000, ratio 0.3, spacing 16 and a wide or landscape
        // screen: offset 316 and margin 332. Narrow portrait gives 316, and no PIP gives 16.
        // Before measurement, measuredHeight is 0, so only the spacing terms count.
        val pipHeightOffset = if (isPip) {
            measuredHeight * pipSizeRatio +
                    if (resources.configuration.smallestScreenWidthDp >= 680 ||
                        resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                    ) {
                        spacing
                    } else {
                        0
                    }
        } else {
            0f
        }

        val margin = (pipHeightOffset + spacing).toInt()

        (selectedIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Params are reassigned only on change. Assigning them requests a layout, and this
            // method runs inside onLayout, so an unconditional assignment would keep scheduling
            // layouts.
            if (margin != bottomMargin) {
                bottomMargin = (pipHeightOffset + spacing).toInt()
                selectedIcon.layoutParams = this
            }
        }
    }

    /**
     * Down time of a pending first tap. It is reset to 0 after a double tap, so a third quick tap
     * starts a new pair.
     */
    @Volatile
    private var lastTapTime: Long = 0

    var onDoubleTapListener: () -> Unit = {}

    // Consumes the second tap of a double tap and notifies the listener
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is examined, and every other event passes through to the children.
        return if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()

            val isDoubleTap: Boolean

            // With a 300 ms timeout, a down at 1000 stores 1000. A down at 1200 gives 200 < 300,
            // so the listener fires. A down at 1400 instead would be a new first tap.
            if (ev.downTime - lastTapTime < doubleTapTimeout) {
                isDoubleTap = true
                onDoubleTapListener()
                lastTapTime = 0
            } else {
                isDoubleTap = false
                lastTapTime = ev.downTime
            }

            // Returning true intercepts the gesture from the child views.
            isDoubleTap
        } else {
            false
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Recalculated after each layout because measuredHeight may have changed.
        updateSoundIconMargin()
    }

    /**
     * These getters read from the binding on every access.
     */
    val backButton: BackButton
        get() = binding.playerTopContainer.backButton

    val settingButton: StmButton
        get() = binding.playerTopContainer.settingsButton

    val titleTextView: TextView
        get() = binding.playerTopContainer.titleTextView
}
