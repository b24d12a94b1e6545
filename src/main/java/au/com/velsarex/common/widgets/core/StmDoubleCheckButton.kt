/*
 * Focusable two-label toggle button that takes focus itself and repaints both labels from its
 * enabled, focused and selected states. Colors are resolved once at construction, but the layout
 * is inflated lazily on first access to a label or the icon; the checked setter, focus changes and
 * enabled changes all trigger that access. Setting checked mirrors the value into isSelected,
 * shows or hides the check icon, recolors both labels and changes the large label's font weight.
 */
package au.com.velsarex.common.widgets.core

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import au.com.velsarex.ares.tv.R
import androidx.core.content.ContextCompat
import corebinding.ViewStmDoubleCheckButtonBinding
import typography.TextViewBinder

open class StmDoubleCheckButton @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null
) : LinearLayout(ctx, attrs) {

    private val bindingLazy: Lazy<ViewStmDoubleCheckButtonBinding> =
        lazy { ViewStmDoubleCheckButtonBinding.inflate(LayoutInflater.from(context), this) }
    private val binding get() = bindingLazy.value

    private val smallButtonLazy: Lazy<FSTextView> = lazy { binding.buttonSmall }
    private val largeButtonLazy: Lazy<FSTextView> = lazy { binding.buttonLarge }
    private val iconLazy: Lazy<ImageView> = lazy { binding.buttonIcon }

    val buttonLarge: FSTextView get() = largeButtonLazy.value

    val buttonSmall: FSTextView get() = smallButtonLazy.value
    val icon: ImageView get() = iconLazy.value

    private val colorSelected: Int
    private val colorDisabled: Int
    private val colorDefault: Int
    private val colorFocused: Int
    private val textColorDefault: Int
    private val textColorFocused: Int

    init {
        val context = context
        colorSelected = ContextCompat.getColor(context, R.color.blanc)
        colorDisabled = ContextCompat.getColor(context, R.color.blanc_10)
        colorDefault = ContextCompat.getColor(context, R.color.blanc_20)
        colorFocused = ContextCompat.getColor(context, R.color.blanc_80)
        textColorDefault = ContextCompat.getColor(context, R.color.akela_60)
        textColorFocused = ContextCompat.getColor(context, R.color.black)

        isFocusable = true
        isFocusableInTouchMode = true
        clipChildren = false
        clipToPadding = false
        // Descendants never take focus, so focus changes arrive at this view's onFocusChanged and
        // drive updateColors.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        val value = android.util.TypedValue()
        getContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        foreground = ContextCompat.getDrawable(context, value.resourceId)

        val padding = resources.getDimension(R.dimen.check_btn_padding).toInt()
        setPadding(padding, padding, padding, padding)
    }

    /**
     * The initial false is stored in the backing field directly, so the setter's icon, color and
     * font updates only run on the first explicit assignment.
     */
    var checked: Boolean = false
        set(value) {
            field = value
            isSelected = value
            // INVISIBLE rather than GONE keeps the icon's space, so the labels don't shift when
            // the button is toggled.
            icon.visibility = if (field) View.VISIBLE else View.INVISIBLE
            updateColors()

            TextViewBinder.setFontWeight(buttonLarge, if (field) 500 else 300)
        }

    fun updateColors() {
        // The order sets priority: disabled beats focused, which beats selected. A button that is
        // both focused and selected gets colorFocused.
        val background: Int = when {
            !isEnabled -> colorDisabled
            isFocused -> colorFocused
            isSelected -> colorSelected
            else -> colorDefault
        }

        // Focused and selected both use the dark text color, while disabled text takes the
        // disabled background color.
        val textColor: Int =
            if (!isEnabled) colorDisabled else if (isFocused || isSelected) textColorFocused else textColorDefault

        buttonSmall.setBackgroundColor(background)
        buttonSmall.setTextColor(textColor)

        buttonLarge.setBackgroundColor(background)
        buttonLarge.setTextColor(textColor)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        updateColors()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateColors()
    }
}
