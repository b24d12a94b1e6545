package app.tts

/**
 * Range arithmetic for [start, end) ranges of text.
 */
object TextRanges {
    /**
     * True when the two ranges share a character, or when an empty range lies inside the other.
     */
    fun intersects(lStart: Int, lEnd: Int, rStart: Int, rEnd: Int): Boolean =
        maxOf(lStart, rStart) < minOf(lEnd, rEnd) ||
            (lStart == lEnd && lStart in rStart..rEnd) ||
            (rStart == rEnd && rStart in lStart..lEnd)
}
