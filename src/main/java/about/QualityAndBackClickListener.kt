/*
 * Handles clicks by kind. Kind 0 switches to standard definition and mirrors that on the two
 * quality buttons. Any other kind treats the target as a context and presses back on the activity
 * behind it.
 */
package about

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import app.playback.ProfileManager.VideoQuality

class QualityAndBackClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                fragment.viewModel.setVideoQuality(VideoQuality.StandardDefinition)
                fragment.binding.sdQuality.isChecked = true
                fragment.binding.hdQuality.isChecked = false
            }
            else -> {
                // Unwrap context wrappers until the hosting activity is reached
                var context = target as Context
                // Stops at the first Activity or at the first context that is not a wrapper. If
                // neither is an Activity, the cast below gives null and nothing happens.
                while (context is ContextWrapper && context !is Activity) {
                    context = context.baseContext
                }
                (context as? Activity)?.onBackPressed()
            }
        }
    }
}
