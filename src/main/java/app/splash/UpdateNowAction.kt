/*
 * On click, starts the app update using the fragment's activity and the event's update token.
 */
package app.splash

import app.di4.StartupEvent

class UpdateNowAction(
    val fragment: SplashFragment,
    val forceUpdateEvent: StartupEvent.ForceUpdate
) : () -> Unit {
    override fun invoke() {
        fragment.appUpdateNavigator.startUpdate(fragment.requireActivity(), forceUpdateEvent.startUpdateToken)
    }
}
