/*
 * Checks that the app's text widgets read their XML attributes. StmTextView takes its text and
 * textFontWeight. StmCheckButton shows its text and sub-text, and hides the sub-text view when
 * none is given. Views are built from a Robolectric attribute set under the app theme, standing in
 * for inflation.
 */
package au.com.velsarex.widgets.core

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import au.com.velsarex.ares.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextWidgetsTest {

    /**
     * Wrapping in AppTheme lets the widgets' theme-dependent attributes resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * Native graphics mode is used so that the typeface weights checked below come from real font
     * handling.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun textViewTakesItsTextAndFontWeightFromXml() {
        // The text is given as a string-resource reference that resolves to "Retry", and the
        // weight is given as the text "700".
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "@string/retry")
            .addAttribute(R.attr.textFontWeight, "700")
            .build()
        val view = StmTextView(context, attrs)
        assertEquals("Retry", view.text.toString())
        assertEquals(700, view.typeface.weight)
        // Without the attribute the view falls back to weight 500.
        assertEquals(500, StmTextView(context).typeface.weight)
    }

    @Test
    fun checkButtonShowsItsTextAndHidesAnEmptySubText() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "@string/cc_off")
            .addAttribute(R.attr.subText, "Captions stay hidden")
            .build()
        val withSub = StmCheckButton(context, attrs)
        assertEquals("Off", withSub.findViewById<TextView>(R.id.check_button)!!.text.toString())
        val sub = withSub.findViewById<TextView>(R.id.sub_text)!!
        assertEquals("Captions stay hidden", sub.text.toString())
        assertEquals(View.VISIBLE, sub.visibility)

        // An empty attribute set supplies no sub-text, so the sub_text view must be GONE.
        val plain = StmCheckButton(context, Robolectric.buildAttributeSet().build())
        assertEquals(View.GONE, plain.findViewById<View>(R.id.sub_text)!!.visibility)
    }
}
