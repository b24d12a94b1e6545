/*
 * Decides by kind what a click does on a fragment. Any kind other than 0 treats the owner as a
 * settings fragment and turns up-next on in both the view model and the toggle pair.
 */
package app.auth2

import android.view.View
import app.core.BaseLayoutFragment as BaseFragment
import auth.LoginEnterCredentialsFragment as LoginFragment
import about.SettingsFragment

class ClickListener(
    private val owner: BaseFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                owner as LoginFragment
            }
            else -> {
                owner as SettingsFragment
                owner.viewModel.setUpNextEnabled(true)
                // Setting both toggles keeps the on and off buttons opposite.
                owner.binding.upNextOn.isChecked = true
                owner.binding.upNextOff.isChecked = false
            }
        }
    }
}
