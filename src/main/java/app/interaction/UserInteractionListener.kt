/*
 * A single callback with no arguments, so the key that was pressed is not passed on.
 */
package app.interaction

/**
 * Told of each of the viewer's key presses.
 */
interface UserInteractionListener {
    fun onInteraction()
}
