/*
 * A focusable ConstraintLayout that inflates its error layout into itself. On showError it fills
 * the title, description and button, then moves focus to the button.
 */
package au.com.velsarex.ares.tv.auth

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewDeviceAuthErrorBinding

class DeviceAuthErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: ViewDeviceAuthErrorBinding

    init {
        // Passing this as the parent attaches the inflated views as this layout's children.
        binding = ViewDeviceAuthErrorBinding.inflate(LayoutInflater.from(context), this)

        isFocusable = true
        isFocusableInTouchMode = true
    }

    /** Shows the error's title and description, and a button with [actionText] that runs [action]. */
    fun showError(error: String, description: String, actionText: String, action: () -> Unit) {
        binding.errorTitle.text = error
        binding.errorDescription.text = description
        binding.errorButton.text = actionText
        // Each call replaces the listener, so only the latest action runs.
        binding.errorButton.setOnClickListener { action() }
        binding.errorButton.requestFocus()
    }
}
