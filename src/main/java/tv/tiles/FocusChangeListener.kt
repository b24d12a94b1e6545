/*
 * Serves two focus cases chosen by type. Type 0 expects owner to be a Boolean callback and extra
 * an FSEditText: it forwards the focus flag and then sets the font weight. Any other type expects
 * owner to be a MultiSelectorOverlay and extra a Context, and it tints the overlay's indicator.
 * The casts are unchecked, so a mismatched owner or extra throws ClassCastException on the first
 * focus change.
 */
package tv.tiles

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSEditText
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay
import com.adobe.marketing.mobile.edge.identity.c_2

class FocusChangeListener(
    val type: Int,
    val owner: Any,
    val extra: Any
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            0 -> {
                val onFocusChanged: (Boolean) -> Unit = owner as (Boolean) -> kotlin.Unit
                val editText = extra as FSEditText
                onFocusChanged.invoke(hasFocus)

                // The edit text's font weight is 500 while focused and 300 otherwise.
                var fontWeight = 500

                if (!hasFocus) fontWeight = 300
                c_2.x(editText, fontWeight)
            }

            else -> {
                val overlay: MultiSelectorOverlay = owner as MultiSelectorOverlay
                val context = extra as Context

                // The color is resolved from the extra context on each focus change: brand when
                // the view is focused, white_50 when it is not.
                overlay.binding.indicator.setBackgroundColor(
                    if (hasFocus) ContextCompat.getColor(context, R.color.brand) else ContextCompat.getColor(
                        context,
                        R.color.white_50
                    )
                )
            }
        }
    }
}
