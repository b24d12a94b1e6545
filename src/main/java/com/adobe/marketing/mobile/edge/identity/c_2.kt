/*
 * Holds stateless helpers called from view and text code. Typeface spans come from font resources.
 * Option-row backgrounds and text colours share one rule in stateColour: focus wins over
 * selection, which wins over plain. The token check compares the expiry in epoch milliseconds with
 * the current clock. B parses paired markers in a single left-to-right pass, building spans as it
 * goes.
 */
package com.adobe.marketing.mobile.edge.identity

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.ui.widget.TypefaceSpan2
import au.com.velsarex.ares.tv.R
import auth2.TokenServiceCredentials
import typography.TextViewBinder
import java.time.Instant

/**
 * The app's own text-view, option-row styling and text helpers, under the name that its callers
 * import (this is not part of the Adobe SDK).
 */
object c_2 {

    /** The light typeface span, for normal-weight title and footer text. */
    fun s(context: Context) = TypefaceSpan2(ResourcesCompat.getFont(context, R.font.gibson_light)!!)

    /** The medium typeface span. */
    fun u(context: Context) = TypefaceSpan2(ResourcesCompat.getFont(context, R.font.gibson_medium)!!)

    /**
     * Sets the font weight of the view's text.
     */
    @JvmStatic
    fun x(textView: TextView, weight: Int) = TextViewBinder.setFontWeight(textView, weight)

    /** Sets the view's text and shows the view only while the text is not empty. */
    @JvmStatic
    fun z(textView: TextView, text: CharSequence?) {
        textView.text = text
        // An empty string hides the view just as null does, and the text is set even while the
        // view is hidden.
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Background of an option row: focused, selected or plain. */
    fun g(view: View, context: Context, isSelected: Boolean, isFocused: Boolean) =
        view.setBackgroundColor(stateColour(context, isSelected, isFocused,
            R.color.focused_button_icon_bg, R.color.selected_button_icon_bg, R.color.normal_button_icon_bg))

    /** Text colour of an option row: dark on the focused background, brand when selected. */
    fun h(view: TextView, context: Context, isSelected: Boolean, isFocused: Boolean) =
        view.setTextColor(stateColour(context, isSelected, isFocused, R.color.black, R.color.brand, R.color.white))

    /** Whether token service credentials hold a token that has not expired yet. */
    fun n(credentials: TokenServiceCredentials): Boolean =
        credentials.accessToken.isNotEmpty() && credentials.expiresAt > Instant.now().toEpochMilli()

    /** The colour of an option row's state: focus wins over selection. */
    private fun stateColour(context: Context, isSelected: Boolean, isFocused: Boolean, focused: Int, selected: Int, plain: Int) =
        context.getColor(if (isFocused) focused else if (isSelected) selected else plain)

    /** The focus direction that a D-pad key moves in (forward, in focus order, for other keys). */
    fun A(event: KeyEvent): Int = when (event.keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
        KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
        KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
        KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
        else -> View.FOCUS_FORWARD
    }

    /**
     * Styles a marked-up text: each run between two equal markers (say "~Press ~*UP*~") takes the
     * style given for that marker, and the markers are dropped.
     */
    fun B(text: String, context: Context, vararg styles: Pair<String, Int>): CharSequence {
        val out = SpannableStringBuilder()
        // The marker pair whose run is open, or null between runs; only one run is open at a time,
        // so styles never nest.
        var open: Pair<String, Int>? = null
        // An offset into out, not into text, since markers are not copied into the output.
        var start = 0
        var i = 0
        while (i < text.length) {
            // The first matching entry in styles wins, so when one marker is a prefix of another,
            // the one listed first decides.
            val marker = styles.firstOrNull { text.startsWith(it.first, i) }
            // While a run is open, a different marker is not a boundary and is copied as plain
            // text.
            if (marker != null && (open == null || open.first == marker.first)) {
                if (open == null) {
                    open = marker
                    start = out.length
                } else {
                    // Example with styles ("~", A) and ("*", B): "~Press~ *OK*" gives "Press OK",
                    // with A over offsets 0 to 5 and B over 6 to 8.
                    out.setSpan(TextAppearanceSpan(context, open.second), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    open = null
                }
                i += marker.first.length
            } else {
                out.append(text[i])
                i++
            }
        }
        // A run left open at the end gets no span but keeps its text; text with no markers comes
        // back unstyled.
        return out
    }
}
