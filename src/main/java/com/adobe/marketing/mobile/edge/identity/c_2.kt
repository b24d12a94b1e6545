package com.adobe.marketing.mobile.edge.identity

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import au.com.velsarex.ares.tv.R

/**
 * The app's own text-view, option-row styling and text helpers, under the name that its callers
 * import (this is not part of the Adobe SDK).
 */
object c_2 {

    /**
     * Draws the view's text at the given font weight (100 to 1000, 400 regular, 700 bold); before
     * Android P only bold (600 and above) or regular can be told apart.
     */
    @JvmStatic
    fun x(textView: TextView, weight: Int) {
        val typeface = textView.typeface ?: Typeface.DEFAULT
        textView.typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(typeface, weight.coerceIn(1, 1000), typeface.isItalic)
        } else {
            Typeface.create(typeface, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
        }
    }


    /** Background of an option row: focused, selected or plain. */
    fun g(view: View, context: Context, isSelected: Boolean, isFocused: Boolean) {
        view.setBackgroundColor(
            context.getColor(
                when {
                    isFocused -> R.color.focused_button_icon_bg
                    isSelected -> R.color.selected_button_icon_bg
                    else -> R.color.normal_button_icon_bg
                }
            )
        )
    }

    /** Text colour of an option row: dark on the focused background, brand when selected. */
    fun h(view: TextView, context: Context, isSelected: Boolean, isFocused: Boolean) {
        view.setTextColor(
            context.getColor(
                when {
                    isFocused -> R.color.black
                    isSelected -> R.color.brand
                    else -> R.color.white
                }
            )
        )
    }

    /** The focus direction that a D-pad key moves in (0 for other keys). */
    fun A(event: KeyEvent): Int = when (event.keyCode) {
        KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
        KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
        KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
        KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
        else -> 0
    }

    /**
     * Styles a marked-up text: each run between two equal markers (say "~Press ~*UP*~") takes the
     * style given for that marker, and the markers are dropped.
     */
    fun B(text: String, context: Context, vararg styles: Pair<String, Int>): CharSequence {
        val out = SpannableStringBuilder()
        var open: Pair<String, Int>? = null
        var start = 0
        var i = 0
        while (i < text.length) {
            val marker = styles.firstOrNull { text.startsWith(it.first, i) }
            if (marker != null && (open == null || open.first == marker.first)) {
                if (open == null) {
                    open = marker
                    start = out.length
                } else {
                    out.setSpan(TextAppearanceSpan(context, open.second), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    open = null
                }
                i += marker.first.length
            } else {
                out.append(text[i])
                i++
            }
        }
        return out
    }
}
