/*
 * A TV overlay for choosing a split-view layout that switches between a compact and an expanded
 * arrangement. The compact one shows the current layout's icon and a more-content button. The
 * expanded one shows an exit button, a divider and a horizontal list of layouts. updateViewState
 * picks the arrangement and icon from a MultiViewState. Clicks, Enter presses and list selections
 * are routed to replaceable callback properties. D-pad moves between these controls are handled by
 * hand in dispatchKeyEvent.
 */
package au.com.velsarex.player.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.ares.tv.R
import databinding.MultiLayoutOverlayBinding
import input.isEnterKey
import input.isActionDown as isKeyDown
import input.isLeftKey
import input.isRightKey
import tv.tiles.FocusChangeListener
import app.model.MultiLayout
import app.layout.ExpandState
import app.layout.toOption
import app.layout.LayoutOption
import app.layout.MultiViewState
import app.alvevio.MultiSelectorAdapter
import app.alvevio.MultiSelectorClickListener
import app.alvevio.MultiSelectorFocusListener
import app.ui.UiUtils

class MultiSelectorOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Options missing from this map leave the icon showing whatever image it had before.
         */
        val splitLayoutIcons = mapOf(
            LayoutOption.DoubleHorizontalOption to R.drawable.ic_split_view_2up_horizontal,
            LayoutOption.PipOption to R.drawable.ic_split_view_pip,
            LayoutOption.ThreeUpOption to R.drawable.ic_split_view_3up,
            LayoutOption.FourUpOption to R.drawable.ic_split_view_4up,
            LayoutOption.FourGridOption to R.drawable.ic_split_view_4grid
        )
    }

    val binding: MultiLayoutOverlayBinding
    /**
     * These callbacks default to doing nothing. Both click listeners and Enter handling call them
     * through the property, so a host assigning them later still takes effect.
     */
    var onMoreContentClick: () -> Unit = {}
    var onExitSplitViewClick: () -> Unit = {}
    var onLayoutSelectorClick: () -> Unit = {}
    var onLayoutChange: (MultiLayout) -> Unit = {}

    private fun setSelectedLayout(option: MultiLayout) {
        // The same MultiLayout can map to a different option in landscape than in portrait, and so
        // to a different icon.
        val op = option.toOption(UiUtils.isLandscape(context))
        splitLayoutIcons[op]?.also {
            binding.multiSelectedLayout.setImageResource(it)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are steered here; every other action goes to default dispatch.
        if (!event.isKeyDown) {
            return super.dispatchKeyEvent(event)
        }
        // A branch sets this to false for keys it does not use, so they are reported as
        // unconsumed.
        var handled = true
        when {
            binding.multiSelectedLayout.isFocused -> {
                when {
                    event.isRightKey -> binding.moreContentButton.requestFocus()
                    event.isEnterKey -> onLayoutSelectorClick()
                    else -> handled = false
                }
            }

            // keys on the more content button are always consumed
            binding.moreContentButton.isFocused -> {
                when {
                    event.isLeftKey -> binding.multiSelectedLayout.requestFocus()
                    event.isEnterKey -> onMoreContentClick()
                }
            }

            // Left is not used here, so it returns false rather than reaching default dispatch.
            binding.exitSplitview.isFocused -> {
                when {
                    event.isRightKey -> binding.splitViewSelectorRecyclerview.requestFocus()
                    event.isEnterKey -> onExitSplitViewClick()
                    else -> handled = false
                }
            }

            binding.splitViewSelectorRecyclerview.focusedChild != null -> {
                val indexOfChild =
                    binding.splitViewSelectorRecyclerview.indexOfChild(binding.splitViewSelectorRecyclerview.layoutManager?.focusedChild)
                when {
                    event.isLeftKey && indexOfChild == 0 -> binding.exitSplitview.requestFocus()
                    event.isLeftKey || event.isRightKey -> {
                        // If no focusable view lies in that direction within the list, for example
                        // Right on the last item, focus stays put but the key is still consumed.
                        FocusFinder.getInstance().findNextFocus(
                            binding.splitViewSelectorRecyclerview,
                            binding.splitViewSelectorRecyclerview.focusedChild,
                            if (event.isLeftKey) View.FOCUS_LEFT else View.FOCUS_RIGHT
                        )?.also {
                            it.requestFocus()
                        }
                    }
                    else -> return super.dispatchKeyEvent(event)
                }
            }

            else -> return super.dispatchKeyEvent(event)
        }
        return handled
    }

    init {
        // Inflating without attaching returns the layout's own root, which must be a
        // ConstraintLayout for the cast. binding.root is therefore this inner view, and hiding it
        // leaves the overlay itself visible.
        val view = LayoutInflater.from(context).inflate(R.layout.multi_layout_overlay, this, false)
        addView(view)
        binding = MultiLayoutOverlayBinding(
            view as ConstraintLayout,
            view.findRequiredView(R.id.divider_layout_selector),
            view.findRequiredView(R.id.exit_splitview),
            view.findRequiredView(R.id.indicator),
            view.findRequiredView(R.id.more_content_button),
            view.findRequiredView(R.id.multi_selected_layout),
            view.findRequiredView(R.id.split_view_selector_recyclerview)
        )

        binding.moreContentButton.setOnClickListener { onMoreContentClick() }
        binding.multiSelectedLayout.setOnClickListener {
                onLayoutSelectorClick()
            }
        binding.exitSplitview.setOnClickListener { onExitSplitViewClick() }
        binding.splitViewSelectorRecyclerview.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.splitViewSelectorRecyclerview.adapter =
            MultiSelectorAdapter(MultiSelectorClickListener { item -> onLayoutChange(item) })
        binding.indicator.isSelected = true

        binding.moreContentButton.onFocusChangeListener =
            FocusChangeListener(1, this, context)
        binding.multiSelectedLayout.onFocusChangeListener =
            MultiSelectorFocusListener(this, context)
    }


    fun updateViewState(multiViewState: MultiViewState) {
        when (multiViewState.layoutSelectorMode) {
            ExpandState.EXPANDED -> {
                binding.root.visibility = View.VISIBLE
                binding.exitSplitview.visibility = View.VISIBLE
                binding.splitViewSelectorRecyclerview.visibility = View.VISIBLE
                binding.dividerLayoutSelector.visibility = View.VISIBLE
                binding.multiSelectedLayout.visibility = View.GONE
                binding.moreContentButton.visibility = View.GONE
            }
            ExpandState.DEFAULT -> showDefaultLayout()
            ExpandState.HIDDEN -> {
                // Resetting to the compact arrangement before hiding means the overlay reappears
                // compact when next shown.
                showDefaultLayout()
                binding.root.visibility = View.GONE
            }
            else -> {}
        }
        // The icon is updated in every mode, including states matched by the empty branch.
        setSelectedLayout(multiViewState.selectedMultiLayout)
    }

    fun showDefaultLayout() {
        binding.root.visibility = View.VISIBLE
        binding.exitSplitview.visibility = View.GONE
        binding.splitViewSelectorRecyclerview.visibility = View.GONE
        binding.dividerLayoutSelector.visibility = View.GONE
        binding.multiSelectedLayout.visibility = View.VISIBLE
        binding.moreContentButton.visibility = View.VISIBLE
    }
}

// Looks up a view of the inflated layout and fails with its resource name when it is missing
private fun <T : View> View.findRequiredView(id: Int): T =
    findViewById<T>(id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
