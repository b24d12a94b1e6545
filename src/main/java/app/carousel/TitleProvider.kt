/*
 * Extends TypedScreen with one read-only list of titles.
 */
package app.carousel

import app.navigation.TypedScreen

/** A screen that gives the nav bar its titles. */
interface TitleProvider : TypedScreen {
    val titles: List<String>
}
