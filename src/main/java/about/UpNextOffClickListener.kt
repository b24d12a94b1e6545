/*
 * Turning Up Next off saves false for the current profile, checks the off button and unchecks the
 * on button.
 */
package about

import android.view.View

class UpNextOffClickListener(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.setUpNextEnabled(false)

        fragment.binding.upNextOff.isChecked = true
        fragment.binding.upNextOn.isChecked = false
    }
}
