/*
 * Maps a row kind to its view type; the two are equal.
 */
package app.util

/**
 * The view types of the menu tray's rows: [typeOf] gives the view type of a row kind (1 a text
 * menu item, 2 a channel image item).
 */
object ViewTypes {
    fun typeOf(kind: Int): Int = kind
}
