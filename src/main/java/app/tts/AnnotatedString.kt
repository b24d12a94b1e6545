/*
 * Immutable text with two range lists; the ranges are end-exclusive offsets into text, and nothing
 * here checks them.
 */
package app.tts

/**
 * Text with styled ranges and annotations over it, which SpanUtils turns into platform spans.
 */
class AnnotatedString(
    val text: String,
    val spanStyles: List<Range<SpanStyle>> = emptyList(),
    val annotations: List<Range<out Any>> = emptyList()
) {
    val length: Int
        get() = text.length

    /**
     * An item over the text range [start, end).
     */
    data class Range<out T>(val item: T, val start: Int, val end: Int)
}
