package text.span

import android.text.style.MetricAffectingSpan

/**
 * Stores a [MetricAffectingSpan] together with its start and end position.
 */
internal data class SpanRange(val span: MetricAffectingSpan, val start: Int, val end: Int)
