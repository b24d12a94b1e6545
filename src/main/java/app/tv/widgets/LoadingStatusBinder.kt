/*
 * Builds the TV loading-status view binding. It inflates the layout into the given
 * LoadingStatusView and then looks up the three required child views. If any of them is missing,
 * it throws.
 */
package app.tv.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.LoadingStatusView
import au.com.velsarex.common.widgets.core.FSButton
import au.com.velsarex.common.widgets.core.FSTextView
import databinding.LoadingStatusViewBinding

/**
 * Loading status view binder for TV
 */
internal class LoadingStatusBinder(private val context: Context, private val parent: LoadingStatusView) :
        () -> LoadingStatusViewBinding {

    override fun invoke(): LoadingStatusViewBinding {
        val inflater = LayoutInflater.from(context)
        // Because parent is passed as the root, the inflated views are attached to it, and the
        // lookups below search inside parent.
        inflater.inflate(R.layout.loading_status_view, parent)
        // id always holds the id of the most recent lookup. When a lookup fails, the exception
        // below can then name the view that was missing.
        var id = R.id.animated_loading_progress
        val animatedLoadingProgress: ProgressBar? = parent.findViewById(id)
        if (animatedLoadingProgress != null) {
            id = R.id.loading_error_message
            val loadingErrorMessage: FSTextView? = parent.findViewById(id)
            if (loadingErrorMessage != null) {
                id = R.id.loading_retry_button
                val loadingRetryButton: FSButton? = parent.findViewById(id)
                if (loadingRetryButton != null) {
                    return LoadingStatusViewBinding(animatedLoadingProgress, loadingErrorMessage, loadingRetryButton)
                }
            }
        }
        // This point is reached only when a lookup returned null. getResourceName turns the saved
        // id into its resource name for the message.
        val name = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
