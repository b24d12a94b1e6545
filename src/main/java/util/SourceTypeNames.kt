/*
 * Maps a source type code to a name; any other code, including 0 or a negative one, gives Other.
 */
package util

/**
 * Names of the media source kinds the diagnostics report: 1 HLS, 2 DASH, 3 SmoothStreaming.
 */
object SourceTypeNames {
    fun nameOf(type: Int): String = when (type) {
        1 -> "HLS"
        2 -> "DASH"
        3 -> "SmoothStreaming"
        else -> "Other"
    }
}
