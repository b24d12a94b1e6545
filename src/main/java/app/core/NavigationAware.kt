/*
 * Both are functions, so callers read fresh titles and focus state on each call.
 */
package app.core

/** A screen that names its place for the nav bar and says whether its content holds focus. */
interface NavigationAware {
    fun getNavigationTitles(): List<String>

    fun isContentFocused(): Boolean
}
