/*
 * Adds release to the key-press listener contract, so one host object serves both roles.
 */
package app.host

import app.interaction.InteractionListenerHost

/**
 * An activity that hosts the player screen: it tells of key presses, and lets go of what it holds
 * for playback when the screen comes back.
 */
interface PlaybackHost : InteractionListenerHost {
    fun release()
}
