/*
 * Pairs a marker id with its text, start second and playing flag.
 */
package app.mivevan

data class AlveVioDescriptor(
    val alveVioId: Int,
    val description: String,
    val startPositionSecs: Long,
    val isCurrentlyPlaying: Boolean
)
