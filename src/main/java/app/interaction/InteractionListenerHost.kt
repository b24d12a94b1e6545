/*
 * Registers and removes a key-press listener. Clearing takes no argument.
 */
package app.interaction

import player.multiview.InteractionListener

/**
 * An activity that tells a listener of each of the viewer's key presses.
 */
interface InteractionListenerHost {
    fun setInteractionListener(interactionListener: InteractionListener)

    fun clearInteractionListener()
}
