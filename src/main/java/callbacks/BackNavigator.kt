/*
 * A single call with no arguments or result, for going back.
 */
package callbacks

/** The navigator role that goes back one screen, as the Back key does. */
interface BackNavigator {
    fun navigateBack()
}
