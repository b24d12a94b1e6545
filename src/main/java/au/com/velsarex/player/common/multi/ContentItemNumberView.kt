/*
 * Shows the image for one multi-view slot. Positions 0 to 3 get their own numbered add icon, or a
 * minus icon when the slot is marked for removal, and any other position gets a plus icon. The
 * view inflates its layout into itself and takes its drawable state from its parent.
 */
package au.com.velsarex.player.common.multi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import au.com.velsarex.ares.tv.R
import databinding.ContentItemNumberBinding

class ContentItemNumberView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    val binding: ContentItemNumberBinding

    companion object {
        private val ADD_ICONS = arrayOf(
            R.drawable.player_ic_multi_add_1_selector,
            R.drawable.player_ic_multi_add_2_selector,
            R.drawable.player_ic_multi_add_3_selector,
            R.drawable.player_ic_multi_add_4_selector
        )
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_multi_number_view, this)
        binding = ContentItemNumberBinding.bind(this)

        // Takes pressed, focused and selected state from the parent, so the state-dependent icons
        // change with the containing item.
        isDuplicateParentStateEnabled = true
    }

    /**
     * Examples: position 2 unmarked gives ADD_ICONS[2], position 2 marked gives the minus icon,
     * position 5 gives the plus icon, and null hides the image.
     */
    fun setItemNumber(position: Int?, markedForRemoval: Boolean) {
        binding.playerAssetIndexImageView.isVisible = position != null

        // A null position returns after hiding the image and leaves the previous drawable in
        // place.
        position ?: return

        // Only positions 0 to 3 look at markedForRemoval, and every out-of-range position shows
        // the plus icon.
        if (position in ADD_ICONS.indices) {
            val selectedIcon = if (markedForRemoval) {
                R.drawable.player_ic_minus_selector
            } else {
                ADD_ICONS[position]
            }
            binding.playerAssetIndexImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    selectedIcon
                )
            )
        } else {
            binding.playerAssetIndexImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.player_ic_plus_selector
                )
            )
        }
    }
}
