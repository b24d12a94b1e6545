/*
 * A layout showing a label and an optional icon, both read from the MyBingeButton XML attributes,
 * over the bg_sel_ripple drawable as background.
 */
package au.com.velsarex.common.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import au.com.velsarex.ares.tv.R
import androidx.core.content.ContextCompat
import databinding.MyBingeButtonViewBinding
import app.tv.widgets.MyBingeButtonBinder

class MyBingeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: MyBingeButtonViewBinding by lazy(MyBingeButtonBinder(context, this))

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_sel_ripple)

        // The typed array is held until the end of init and must be recycled there once both
        // values are read.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.MyBingeButton, 0, 0)
        val text = ta.getText(R.styleable.MyBingeButton_buttonText)
        // -1 means no buttonImage was given.
        val image = ta.getResourceId(R.styleable.MyBingeButton_buttonImage, -1)

        // This first access to binding runs its lazy initializer, so the views exist during
        // construction.
        binding.title.text = text

        if (image != -1) {
            binding.myBingeIcon.setImageDrawable(ContextCompat.getDrawable(context, image))
        } else {
            // Invisible rather than gone, so the icon still keeps its space and the title does not
            // shift.
            binding.myBingeIcon.isInvisible = true
        }

        ta.recycle()
    }
}
