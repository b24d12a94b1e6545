/*
 * Appends one cast or crew line to a shared builder and returns that same builder, so repeated
 * calls add up to one text.
 */
package app.carousel

import android.text.Spannable
import android.text.SpannableStringBuilder
import app.core.BaseApp
import au.com.velsarex.network.model.home.CastCrew
import com.adobe.marketing.mobile.edge.identity.c_2

class CastCrewTextFormatter(
    private val castSpannable: SpannableStringBuilder
) : (CastCrew) -> CharSequence {
    override fun invoke(crew: CastCrew): CharSequence {
        // The value carries the span from c_2.s, exclusive at both ends, so the newline that
        // follows isn't styled.
        return castSpannable
            .append("${crew.name}: ")
            .append(
                crew.value, c_2.s(BaseApp.getInstance()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            .append("\n")
    }
}
