/*
 * Inflates item_watch_button_item into the given WatchButtonView and builds a WatchButtonBinding
 * from resume_progress and watch_button, in that argument order.
 */
package app.tv.views

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.o_2
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSButton
import au.com.velsarex.common.widgets.core.ResumeProgressView
import databinding.WatchButtonBinding

/**
 * A component to generate [WatchButtonBinding]
 */
internal class WatchButtonInflater(
    private val context: Context,
    private val parent: WatchButtonView
) : () -> WatchButtonBinding {

    override fun invoke(): WatchButtonBinding {
        val inflater = LayoutInflater.from(context)
        // Because a non-null root is given, the inflated views are attached to parent, and the
        // binding wraps parent's own children.
        inflater.inflate(R.layout.item_watch_button_item, parent)
        // Each null o_2.G result throws NullPointerException naming the resource, which stops
        // construction at the first missing view.
        return WatchButtonBinding(o_2.G(parent, R.id.resume_progress) as ResumeProgressView? ?: throw NullPointerException(
            "Missing required view with ID: ${parent.resources.getResourceName(R.id.resume_progress)}"),
            o_2.G(parent, R.id.watch_button) as FSButton? ?: throw NullPointerException(
            "Missing required view with ID: ${parent.resources.getResourceName(R.id.watch_button)}"))
    }
}
