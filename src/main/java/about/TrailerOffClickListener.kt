/*
 * Turns trailers off by storing false under the trailer key, then checks the off button and
 * unchecks the on button.
 */
package about

import android.view.View

class TrailerOffClickListener(
    private val fragment: SettingsFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.userPreferenceRepository.prefs.edit().putBoolean("key_trailer_preference", false).apply()
        fragment.binding.trailerOn.isChecked = false
        fragment.binding.trailerOff.isChecked = true
    }
}
