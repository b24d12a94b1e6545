/*
 * getPlayer may yield null, and readiness is reported apart from it through isReady.
 */
package playerui

import com.google.android.exoplayer2.Player

/**
 * Hands a player view the player whose position it shows, and whether that player is ready.
 */
interface PlayerProvider {
    fun getPlayer(): Player?

    fun isReady(): Boolean
}
