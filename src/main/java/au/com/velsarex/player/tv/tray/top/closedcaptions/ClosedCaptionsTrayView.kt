/*
 * Shows closed-caption options as a single-column Leanback grid, or a styled error message when
 * the stream has no captions. setClosedCaptionsOptions fills the adapter with unselected states
 * and switches which views are visible. setSelectedClosedCaptionsOption then swaps in new state
 * objects so the mark moves from the old option to the chosen one. dispatchKeyEvent keeps
 * directional focus inside the caption items. The selection callback is a public field, and the
 * presenter is given this view.
 */
package au.com.velsarex.player.tv.tray.top.closedcaptions

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.ItemBridgeAdapter
import au.com.velsarex.ares.tv.R
import closedcaption.ClosedCaptionState
import closedcaption.ClosedCaptionsAdapter
import closedcaption.ClosedCaptionsPresenter
import com.adobe.marketing.mobile.edge.identity.c_2
import app.binding.MenuOptionsTrayBinding
import input.isActionDown
import input.isDirectionalKey
import app.model.CloseCaptionOption

/**
 * Sentinel index meaning that no matching state was found while scanning the adapter.
 */
private const val NOT_FOUND = -1

class ClosedCaptionsTrayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs, 0) {

    val binding = MenuOptionsTrayBinding.inflate(LayoutInflater.from(context), this)
    private val adapter = ClosedCaptionsAdapter()

    /**
     * Receives the chosen option. The default does nothing until a caller sets it directly or
     * through setOnCCOptionSelected.
     */
    @JvmField
    var ccOptionSelectedCallback: (CloseCaptionOption) -> Unit = {}

    init {
        binding.header.visibility = View.GONE
        binding.optionsGrid.apply {
            adapter = ItemBridgeAdapter(this@ClosedCaptionsTrayView.adapter, ClosedCaptionsPresenter(this@ClosedCaptionsTrayView))
            setNumColumns(1)
            setColumnWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Key-up events take normal dispatch, and key-down events are refused when no grid child has
     * focus. A directional key is consumed without moving when the next focus target inside the
     * grid is not a closed-caption item, including null at the grid's edge, so focus cannot leave
     * the list. Other keys go to the grid first and then to the frame.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.isActionDown.not()) {
            super.dispatchKeyEvent(event)
        } else {
            if (binding.optionsGrid.focusedChild == null) {
                false
            } else {
                var handled = false
                val nextFocusedView = FocusFinder.getInstance()?.findNextFocus(
                    binding.optionsGrid,
                    binding.optionsGrid.focusedChild,
                    c_2.A(event)
                )
                val directionalKey = event.isDirectionalKey

                when {
                    directionalKey && nextFocusedView?.id != R.id.layout_closed_caption -> handled = true
                    binding.optionsGrid.dispatchKeyEvent(event) -> handled = true
                    super.dispatchKeyEvent(event) -> handled = true
                }
                handled
            }
        }
    }

    /**
     * An empty list shows the error text and hides the header and grid. A non-empty list replaces
     * every item with an unselected state, so any earlier selection is cleared and must be applied
     * again through setSelectedClosedCaptionsOption.
     */
    fun setClosedCaptionsOptions(ccOptions: List<CloseCaptionOption>) {
        val noCC = ccOptions.isEmpty()
        if (noCC) {
            binding.ccErrorMessage.apply {
                visibility = View.VISIBLE
                val message = context.getString(R.string.cc_no_captions_for_stream)
                // The message markers "~" and "*" are paired with the regular and highlighted-bold
                // text styles.
                text = c_2.B(
                    message,
                    context,
                    "~" to R.style.Span_RegularText,
                    "*" to R.style.Span_HighLightedBoldText
                )
            }

            binding.header.visibility = View.GONE
            binding.optionsGrid.visibility = View.GONE
        } else {
            binding.ccErrorMessage.visibility = View.GONE

            adapter.setItems(ccOptions.map { ccOption -> ClosedCaptionState(ccOption, false) }, null)

            binding.header.visibility = View.VISIBLE
            binding.optionsGrid.visibility = View.VISIBLE
        }
    }

    /**
     * Null leaves the list untouched. The scan records the last selected state holding a different
     * option as the previous one, and the last state equal to the argument as the new one. For
     * example, with [A selected, B, C], choosing C replaces index 0 with an unselected state and
     * index 2 with a selected one. An option not in the list only clears the old mark.
     */
    fun setSelectedClosedCaptionsOption(ccOption: CloseCaptionOption?) {
        if (ccOption != null) {
            var previouslySelectedStateIndex = NOT_FOUND
            var newlySelectedStateIndex = NOT_FOUND
            repeat(adapter.size()) { index ->
                val ccState = adapter.get(index) as ClosedCaptionState
                if (ccState.selected && ccState.closedCaptionOption != ccOption) {
                    previouslySelectedStateIndex = index
                } else if (ccState.closedCaptionOption == ccOption) {
                    newlySelectedStateIndex = index
                }
            }
            if (previouslySelectedStateIndex != NOT_FOUND) {
                val previousState = adapter.get(previouslySelectedStateIndex) as ClosedCaptionState
                adapter.replace(
                    previouslySelectedStateIndex,
                    ClosedCaptionState(previousState.closedCaptionOption, false)
                )
            }
            if (newlySelectedStateIndex != NOT_FOUND) {
                val newState = adapter.get(newlySelectedStateIndex) as ClosedCaptionState
                adapter.replace(
                    newlySelectedStateIndex,
                    ClosedCaptionState(newState.closedCaptionOption, true)
                )
            }
        }
    }

    fun setOnCCOptionSelected(optionSelectedCallback: (CloseCaptionOption) -> Unit) {
        ccOptionSelectedCallback = optionSelectedCallback
    }
}
