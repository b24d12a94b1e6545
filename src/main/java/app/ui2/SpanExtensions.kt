/*
 * Builder shortcuts: newlines go through SpanUtils, and spaces are appended directly.
 */
package app.ui2

import android.text.SpannableStringBuilder

fun SpannableStringBuilder.appendNewlines(times: Int): SpannableStringBuilder = SpanUtils.appendNewlines(this, times)

/** Appends [times] spaces; a count of zero appends nothing. */
fun SpannableStringBuilder.appendSpaces(times: Int): SpannableStringBuilder = append(" ".repeat(times))
