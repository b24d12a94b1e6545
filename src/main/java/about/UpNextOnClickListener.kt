/*
 * Turning Up Next on saves true for the current profile, checks the on button and unchecks the off
 * button.
 */
package about

import android.view.View

class UpNextOnClickListener(val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.setUpNextEnabled(true)

        fragment.binding.upNextOn.isChecked = true
        fragment.binding.upNextOff.isChecked = false
    }
}
