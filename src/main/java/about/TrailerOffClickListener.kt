package about

import android.view.View

class TrailerOffClickListener(
    private val fragment: SettingsFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Sets the trailer preference to false and checks only the off button to match it.
        fragment.viewModel.settingsStore.sharedPreferences.edit().putBoolean("key_trailer_preference", false).apply()
        fragment.binding.trailersOnButton.isChecked = false
        fragment.binding.trailersOffButton.isChecked = true
    }
}
