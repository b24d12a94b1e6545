/*
 * Inflates the split-view button layout as a detached LinearLayout, adds it as the only child, and
 * binds to that child. The binding's views are then those inside the LinearLayout.
 */
package au.com.velsarex.player.common.multi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import au.com.velsarex.ares.tv.R
import databinding.SplitviewButtonBinding

/**
 * Enter Multi View Button.
 */
class SplitviewButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Binding to layout for view.
     */
    val binding: SplitviewButtonBinding

    init {
        val inflater = LayoutInflater.from(context)
        val buttonView =
            inflater.inflate(R.layout.view_splitview_button, this, false) as LinearLayout
        // The view is inflated without attaching, so it must be added here to appear.
        addView(buttonView)

        // Apply ViewBinding...
        binding = SplitviewButtonBinding.bind(buttonView)
    }
}
