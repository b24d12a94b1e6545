package app.tv.views

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Button

/**
 * A custom view to present the detail add button item
 *
 * @see [AddButtonInflater] for layout
 * @see [AddButtonBinding] for view binding
 */
class AddButtonView(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * Lazyload the binding instance of the view
     */
    private val binding by lazy { AddButtonInflater(context, this).invoke() }

    /**
     * Binding an instance of [Button] to the view
     */
    fun bind(button: Button) {
        // The button shows no text, so the name is exposed to accessibility services instead.
        binding.button.contentDescription = button.name
        // A null active flag leaves whatever foreground was set before unchanged.
        button.active?.let {
            // Both drawables are created at construction, so switching state never reloads a
            // resource.
            binding.button.foreground = if (it) selectedForeground else unselectedForeground
        }
    }

    /**
     * Holding the image of the selected foreground
     */
    private val selectedForeground = context.getDrawable(R.drawable.add_button_foreground_selected)

    /**
     * Holding the image of the unselected foreground
     */
    private val unselectedForeground =
        context.getDrawable(R.drawable.add_button_foreground_unselected)
}
