/*
 * Goes back through the fragment's navigation, which must be an AppNavigator.
 */
package app.auth2

import app.routing.AppNavigator

class NavigateBackAction(private val fragment: DeviceFlowFragment) : () -> Unit {
    override fun invoke() {
        (fragment.navigation as AppNavigator).navigateBack()
    }
}
