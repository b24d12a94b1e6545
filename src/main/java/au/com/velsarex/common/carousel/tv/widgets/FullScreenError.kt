package au.com.velsarex.common.carousel.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import au.com.velsarex.ares.tv.R
import databinding.FullPageErrorBinding
import app.tv.views.CallbackClickListener
import app.tv.views.FullPageErrorInflater
import app.tv.views.HideOnClickListener

class FullScreenError
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) :
    ConstraintLayout(context, attrs, DEFAULT_VALUE) {

        // Inflated lazily on first access; the init block touches it, so in practice it is created
        // during construction.
        private val binding: FullPageErrorBinding by lazy(FullPageErrorInflater(context, this))

        init {
            background = context.getDrawable(R.drawable.app_background)
            // By default the button hides this view; a click action passed to showError replaces
            // that listener.
            binding.errorButton.setOnClickListener(HideOnClickListener(this))
        }

        /**
         * Shows the full screen error with appropriate texts
         * @param title Title to be used for error message,
         * contains the text clearly stating the type of error occurred
         * @param message Small description to be displayed in the view
         * @param buttonText Text that is used for buttons in view
         * @param clickAction Action to be executed when view's only button is clicked
         */
        fun showError(
            title: String = context.getString(R.string.search_page_down_title_text),
            message: String = context.getString(R.string.error_unknown_generic),
            buttonText: String = context.getString(R.string.retry),
            clickAction: (() -> Unit)? = null
        ) {
            // Made visible before the texts are set so the button can take focus below.
            visibility = View.VISIBLE
            with(binding) {
                this.title.text = title
                this.message.text = message
                // A blank button text hides the button, but its text and focus request are still
                // applied.
                errorButton.isGone = buttonText.isBlank()
                errorButton.text = buttonText
                errorButton.requestFocus()
            }
            // Without a click action the previous listener stays, which is the hide listener
            // unless replaced earlier.
            clickAction?.let { setErrorButtonAction(clickAction) }
        }

        // Replaces any earlier listener, including the default hide behaviour.
        fun setErrorButtonAction(callback: () -> Unit) {
            binding.errorButton.setOnClickListener(CallbackClickListener(callback))
        }

        companion object {
            private const val DEFAULT_VALUE = 0
        }
}
