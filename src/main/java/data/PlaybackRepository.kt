/*
 * Declares one getter whose result is nullable, so callers must handle null.
 */
package data

import app.model.AudioCodec

/**
 * The viewer's stored audio codec choice, which the player's audio options start from.
 */
interface PlaybackRepository {
    fun audioCodec(): AudioCodec?
}
