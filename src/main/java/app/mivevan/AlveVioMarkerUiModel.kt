/*
 * Describes one marker spanning start to end seconds; by default its code is LIVE, bias 1 and it
 * is not playing.
 */
package app.mivevan

data class AlveVioMarkerUiModel(
    val id: Int = -100,
    val bias: Float = 1f,
    val startPositionSecs: Long,
    val endPositionSecs: Long,
    val code: String = "LIVE",
    val descriptor: String = "",
    val isCurrentlyPlaying: Boolean = false
)
