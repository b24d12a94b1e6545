/*
 * Kind 0 turns trailers on, mirroring the off listener. Any other kind forwards the click to the
 * overlay's exit split-view handler.
 */
package about

import android.view.View
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay

class TrailerOptionClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                // apply updates the preferences in memory at once and writes to disk in the
                // background.
                fragment.viewModel.userPreferenceRepository.prefs.edit().putBoolean("key_trailer_preference", true).apply()
                fragment.binding.trailerOn.isChecked = true
                fragment.binding.trailerOff.isChecked = false
            }
            else -> {
                (target as MultiSelectorOverlay).onExitSplitViewClick()
            }
        }
    }
}
