package app.bif

/**
 * One entry of a BIF index: the frame index, the byte offset of its image in the file
 * (timestamp), and the scrubber's selection and time text (ms) for it.
 */
data class ThumbnailModel(
    val index: Int,
    val timestamp: Long,
    val selected: Boolean = false,
    val text: Long = 0L
)
