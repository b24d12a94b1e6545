/*
 * Shows the splash, optionally with the inactive subscription dialog, and dismisses loading.
 */
package navigator

/** The navigator role of the start: the splash, and the loading indicator shown over it. */
interface SplashNavigator {
    fun showSplash(showInactiveSubscriptionDialog: Boolean)

    fun dismissLoading()
}
