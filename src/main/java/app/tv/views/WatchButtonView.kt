package app.tv.views

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.velsarex.network.model.home.Resume

/**
 * A custom view to present the watch button item
 *
 * @see [WatchButtonInflater] for layout
 * @see [WatchButtonBinding] for view binding
 */
class WatchButtonView(context: Context) : ConstraintLayout(context, null, 0) {

    /**
     * Lazyload the binding instance of the view
     */
    private val binding by lazy { WatchButtonInflater(context, this).invoke() }

    /**
     * Binding the button text and the [Resume] progress to the view
     */
    fun bind(btnText: String, color : Int, resume: Resume?) {
        binding.button.text = btnText
        // Without resume data the progress view is removed from layout rather than shown at zero.
        if(resume == null) {
            binding.resumeProgress.visibility = View.GONE
        } else {
            // A resume with no percentage is shown as 0.
            val percentage = resume.percentage ?: 0

            binding.resumeProgress.setProgress(percentage, color)
            // The bare percentage number is exposed to accessibility services.
            binding.resumeProgress.contentDescription = percentage.toString()
            binding.resumeProgress.visibility = View.VISIBLE
        }
    }
}
