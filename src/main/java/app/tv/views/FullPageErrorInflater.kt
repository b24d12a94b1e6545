/*
 * Inflates layout_full_page_error into the given FullScreenError and wraps error_button,
 * error_message and error_title in a FullPageErrorBinding, passed in that order. The class is
 * itself a function, so callers get the binding by invoking it.
 */
package app.tv.views

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.o_2
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.widgets.FullScreenError
import au.com.velsarex.common.widgets.core.FSButton
import au.com.velsarex.common.widgets.core.FSTextView
import databinding.FullPageErrorBinding

/**
 * A component to vend [FullPageErrorBinding]
 */
internal class FullPageErrorInflater(
    private val context: Context,
    private val parent: FullScreenError
) : () -> FullPageErrorBinding {

    override fun invoke(): FullPageErrorBinding {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_full_page_error, parent)
        // Each o_2.G result is cast to its widget type. A null result throws NullPointerException
        // naming that resource, so the first absent view stops construction.
        return FullPageErrorBinding(
            o_2.G(parent, R.id.error_button) as FSButton? ?: throw NullPointerException(
            "Missing required view with ID: ${parent.resources.getResourceName(R.id.error_button)}"),
            o_2.G(parent, R.id.error_message) as FSTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${parent.resources.getResourceName(R.id.error_message)}"),
            o_2.G(parent, R.id.error_title) as FSTextView? ?: throw NullPointerException(
            "Missing required view with ID: ${parent.resources.getResourceName(R.id.error_title)}"))
    }
}
