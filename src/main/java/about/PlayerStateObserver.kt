/*
 * Updates the settings screen's video quality options from an observed value, chosen by a numeric
 * kind. Kind 0 is the only kind handled. A successful result list decides whether the HD option is
 * enabled and whether the upgrade message shows. The stored quality preference then decides which
 * option is checked. Any other kind throws.
 */
package about

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.playback.ProfileManager.VideoQuality
import app.ui2.Result2

class PlayerStateObserver(
    private val kind: Int,
    private val fragment: Fragment,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val settingsFragment = fragment as SettingsFragment
                when (val result = value as Result2<*>?) {
                    is Result2.Success -> {
                        var hdAvailable = false
                        // A list with more than one entry enables both options and hides the
                        // message. A list with one or zero entries leaves only SD enabled and
                        // shows the upgrade message.
                        if ((result.data as List<*>).size > 1) {
                            settingsFragment.binding.sdQuality.isEnabled = true
                            settingsFragment.binding.hdQuality.isEnabled = true
                            settingsFragment.binding.upgradeMessage.visibility = View.GONE
                            hdAvailable = true
                        } else {
                            settingsFragment.binding.sdQuality.isEnabled = true
                            settingsFragment.binding.hdQuality.isEnabled = false
                            settingsFragment.binding.upgradeMessage.visibility = View.VISIBLE
                        }
                        val preferences = settingsFragment.viewModel.userPreferenceRepository.prefs
                        // -1 means nothing is stored. Together with the range check below, any
                        // missing or out-of-range index falls back to HD. For example, a stored 7
                        // with two enum values yields HD.
                        val storedQuality = preferences.getInt("key_video_quality", -1)
                        val quality = if (storedQuality >= 0 && storedQuality < VideoQuality.values().size) {
                            VideoQuality.values()[storedQuality]
                        } else {
                            VideoQuality.HighDefinition
                        }
                        when (quality) {
                            VideoQuality.StandardDefinition -> settingsFragment.binding.sdQuality.isChecked = true
                            // An HD preference checks SD when HD is disabled, so the checked
                            // option is an enabled one.
                            VideoQuality.HighDefinition -> if (hdAvailable) settingsFragment.binding.hdQuality.isChecked = true else settingsFragment.binding.sdQuality.isChecked = true
                            else -> {}
                        }
                    }
                    is Result2.Error -> {}
                    // Errors and loading leave the views as they were.
                    Result2.Loading -> {}
                    else -> {}
                }
            }
            else -> {
                // The player tray refresh (1) and the player's content-loaded handling (any other kind)
                // stand in PlayerStateObserverInternals.kt, kept out: nothing observes with those kinds
                // yet, and the player screen and per-player fragment lack what they read.
                throw UnsupportedOperationException("PlayerStateObserver kind $kind")
            }
        }
    }
}
