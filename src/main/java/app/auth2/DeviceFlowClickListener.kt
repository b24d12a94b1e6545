/*
 * Opens the developer screen on each click, and does nothing when the fragment's navigation is not
 * a Navigator.
 */
package app.auth2

import android.view.View
import navigator.Navigator

/** Click listener of the device flow screen; [kind] 0: the developer settings button opens the dev screen. */
class DeviceFlowClickListener(private val kind: Int, private val fragment: DeviceFlowFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.navigation as? Navigator)?.showDevScreen()
    }
}
