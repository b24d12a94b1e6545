/*
 * Immutable pairing of a viewing session identifier with its kick reason.
 */
package au.com.velsarex.network.player.model

class PlayerSessionState(
    val viewingSessionIdentifier: String,
    val kickReason: KickReason
)
