/*
 * Shows video quality choices in a leanback VerticalGridView and tracks which one is selected.
 * setQualityOptions builds one VideoOptionState per option, marking the one equal to
 * selectedQuality, and sets the column count to half the option count rounded up, so the items
 * fill at most two rows. setSelectedQualityOption then moves the selected flag in place without
 * rebuilding the list. Key events go first to o_2.P, given the same item count and column count,
 * and reach the default dispatch only if that call returns false.
 */
package au.com.velsarex.player.tv.tray.top.qualityoptions.video

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.o_2
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import app.binding.GridBinding
import app.model.QualityOption
import app.quality.QualityListAdapter
import app.quality.VideoOptionPresenter
import app.quality.VideoOptionState
import au.com.velsarex.ares.tv.R
import kotlin.math.ceil

class VideoOptionsTrayView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet?,
    int: Int = 0,
) : FrameLayout(context, set, int) {
    /**
     * Holds the VideoOptionState items, which the grid reads through the ItemBridgeAdapter set up
     * in init.
     */
    private val qualityOptionsAdapter = QualityListAdapter(0)

    var onQualityOptionSelected: (QualityOption) -> Unit = {}
        set

    /**
     * Read by setQualityOptions, so a selection made before the list arrives is still marked.
     */
    var selectedQuality: QualityOption? = null

    var binding: GridBinding

    init {
        // Inflated without attaching, then added by hand as this view's only child.
        val root = LayoutInflater.from(context).inflate(R.layout.view_video_option_tray, this, false)
        addView(root)
        val gridView = root.findViewById<VerticalGridView?>(R.id.gridview_content_quality)
        if (gridView == null) {
            val missingId =
                root.resources.getResourceName(R.id.gridview_content_quality)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The inflated root of the tray layout is a LinearLayout
        root as LinearLayout
        this.binding = GridBinding(gridView)

        val presenter = VideoOptionPresenter(this)

        gridView.adapter = ItemBridgeAdapter(qualityOptionsAdapter, presenter)
        gridView.setColumnWidth(-2)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // With nothing focused inside the grid, the event is reported as unhandled and the
        // superclass never sees it.
        val focusedItem = binding.rootView.focusedChild
        if (focusedItem == null) {
            return false
        }
        // ceil(size / 2) matches the column count from setQualityOptions, so 5 options gives 3.
        return o_2.P(binding.rootView, event, qualityOptionsAdapter.size(), ceil(qualityOptionsAdapter.size().toDouble() / 2).toInt()) ||
                super.dispatchKeyEvent(event)
    }

    fun setQualityOptions(availableOptions: List<QualityOption>) {
        val optionList = availableOptions.map { VideoOptionState(it, selectedQuality == it, availableOptions.contains(it)) }

        qualityOptionsAdapter.setItems(optionList, null)

        val numColumns = ceil(availableOptions.size.toDouble() / 2).toInt()
        binding.rootView.setNumColumns(numColumns)
    }

    fun setSelectedQualityOption(qualityOption: QualityOption) {
        selectedQuality = qualityOption
        var oldSelectedPosition = -1
        var newSelectedPosition = -1
        val optionCount = qualityOptionsAdapter.size()
        // Example: with items [A selected, B, C] and C chosen, old is 0 and new is 2; choosing A
        // again leaves old at -1. If several items match, the last one wins.
        for (i in 0 until optionCount) {
            val option = qualityOptionsAdapter.get(i) as VideoOptionState
            if (option.isSelected && option.quality != qualityOption) {
                oldSelectedPosition = i
            } else if (option.quality == qualityOption) {
                newSelectedPosition = i
            }
        }
        if (oldSelectedPosition != -1) {
            val oldOptionState = qualityOptionsAdapter.get(oldSelectedPosition) as VideoOptionState
            qualityOptionsAdapter.replace(oldSelectedPosition, oldOptionState.copy(isSelected = false))
        }
        // If the option is not in the list, only selectedQuality changes.
        if (newSelectedPosition != -1) {
            val oldOptionState = qualityOptionsAdapter.get(newSelectedPosition) as VideoOptionState
            qualityOptionsAdapter.replace(newSelectedPosition, oldOptionState.copy(isSelected = true))
        }
    }
}
