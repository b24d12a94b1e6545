/*
 * Shows a one-column grid with a row for every quality option, flagging which ones the stream
 * offers and which one is chosen. setQualityOptions rebuilds the whole list from the full set of
 * options. setSelectedQualityOption rewrites only the rows whose selected flag changes. Both read
 * selectedQuality, so a choice made before the list is built is still marked once it is.
 */
package au.com.velsarex.feature.player.tv.tray.top.quality

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.leanback.widget.v_2
import h4.QualityTrayBinding
import i4.QualityOption
import v4.NoOpQualitySelectedCallback
import v4.QualityOptionClickListener
import v4.QualityOptionList
import v4.QualityState
import v4.QualityTrayBindingFactory

class QualityTrayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Built on first access, which is the init block below, so the grid exists before the adapter
     * is attached.
     */
    private val binding: QualityTrayBinding by lazy(QualityTrayBindingFactory(context, this))

    private val optionAdapter = QualityOptionList()

    var selectedQuality: QualityOption? = null

    var onQualityOptionSelected: (QualityOption) -> Unit = NoOpQualitySelectedCallback

    init {
        with(binding.mainContainer) {
            // Row clicks go through a listener that holds this view.
            adapter = v_2(
                optionAdapter,
                QualityOptionClickListener(this@QualityTrayView)
            )

            numColumns = 1
        }
    }

    fun setQualityOptions(availableOptions: List<QualityOption>) {
        // Every enum constant gets a row, so unsupported qualities stay visible but disabled
        // instead of being dropped; for example, with two of five options available, five rows
        // appear and three are disabled.
        val allOptions = QualityOption.values().toList()

        // Build the list of quality states
        val newList = allOptions.map { option ->
            QualityState(
                option = option,
                enabled = option in availableOptions, // quality supported
                selected = option == selectedQuality  // selected
            )
        }

        // Update adapter by replacing everything
        optionAdapter.run {
            // Clearing, adding everything and notifying once means the grid redraws a single time
            // for the whole replacement.
            items.clear()
            items.addAll(newList)
            notifyChanged() // refresh adapter
        }
    }

    fun setSelectedQualityOption(qualityOption: QualityOption) {
        // Stored first so a later setQualityOptions keeps this choice even when the list is still
        // empty.
        selectedQuality = qualityOption

        // Iterate over the adapter only once
        val count = optionAdapter.count()
        var oldSelectedIndex = -1
        var newSelectedIndex = -1

        // One pass finds both the row still flagged for another option and the row for the new
        // option; if the new option is already selected, oldSelectedIndex stays -1 and that row is
        // rewritten with the same flag.
        for (i in 0 until count) {
            val item = optionAdapter[i] as QualityState
            if (item.selected && item.option != qualityOption) {
                oldSelectedIndex = i
            } else if (item.option == qualityOption) {
                newSelectedIndex = i
            }
        }

        // Update the old selected item if found
        if (oldSelectedIndex != -1) {
            val oldItem = optionAdapter[oldSelectedIndex] as QualityState
            // Rows are replaced with a copy carrying the new flag, not changed in place.
            optionAdapter[oldSelectedIndex] = oldItem.copy(selected = false)
        }

        // Update the new selected item if found
        if (newSelectedIndex != -1) {
            val newItem = optionAdapter[newSelectedIndex] as QualityState
            optionAdapter[newSelectedIndex] = newItem.copy(selected = true)
        }

    }
}
