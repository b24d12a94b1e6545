/*
 * Inflates item_add_button_item into the given AddButtonView and wraps the add_button view in an
 * AddButtonBinding. AddButtonView invokes it lazily, the first time its binding is used.
 */
package app.tv.views

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.o_2
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSButton
import databinding.AddButtonBinding

/**
 * A component to generate [AddButtonBinding]
 */
internal class AddButtonInflater(
    private val context: Context,
    private val parent: AddButtonView
) : () -> AddButtonBinding {

    override fun invoke(): AddButtonBinding {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_add_button_item, parent)
        // If the o_2.G result is null, a NullPointerException is thrown that names the add_button
        // resource.
        return AddButtonBinding(o_2.G(parent, R.id.add_button) as FSButton? ?: throw NullPointerException(
            "Missing required view with ID: ${parent.resources.getResourceName(R.id.add_button)}"))
    }
}
