/*
 * Checks SpanUtils' append helpers on a SpannableStringBuilder: styled text gets its own
 * TextAppearanceSpan covering exactly the appended range with the style's size and colour, empty
 * text adds nothing, and newlines are appended the requested number of times.
 */
package app.ui2

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import org.robolectric.RuntimeEnvironment
import au.com.velsarex.ares.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpanUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun styledTextCarriesItsTextAppearanceOverItsOwnRange() {
        val builder = SpannableStringBuilder("Q: ")
        SpanUtils.appendStyled(builder, context, "Bold", R.style.Span_FAQBoldText)
        SpanUtils.appendStyled(builder, context, "Again", R.style.Span_FAQBoldText)

        assertEquals("Q: BoldAgain", builder.toString())
        val spans = builder.getSpans(0, builder.length, TextAppearanceSpan::class.java)
            .sortedBy { builder.getSpanStart(it) }
        // The prefix "Q: " is three characters, so Bold spans 3 to 7 and Again spans 7 to 12, with
        // ends exclusive.
        assertEquals(listOf(3 to 7, 7 to 12), spans.map { builder.getSpanStart(it) to builder.getSpanEnd(it) })
        // A repeated appearance gets its own span, or the first range would lose its style.
        assertNotSame(spans[0], spans[1])
        // TextAppearanceSpan holds its size in pixels; the test expects 20 scaled pixels converted
        // with scaledDensity and truncated to Int.
        val expectedSize = (20 * context.resources.displayMetrics.scaledDensity).toInt()
        assertEquals(expectedSize, spans[0].textSize)
        assertEquals(context.getColor(R.color.white), spans[1].textColor!!.defaultColor)
    }

    @Test
    fun emptyTextAddsNeitherTextNorSpan() {
        val builder = SpannableStringBuilder("x")
        SpanUtils.appendStyled(builder, context, "", R.style.Span_NormalText)
        assertEquals("x", builder.toString())
        // Asking for Any catches every span type, so not even a zero-length span may be left
        // behind.
        assertEquals(0, builder.getSpans(0, builder.length, Any::class.java).size)
    }

    @Test
    fun newlinesAreAppendedTheGivenNumberOfTimes() {
        val builder = SpannableStringBuilder("a")
        SpanUtils.appendNewlines(builder, times = 2)
        // Zero times appends nothing, so the result holds exactly the two newlines from the first
        // call.
        SpanUtils.appendNewlines(builder, times = 0)
        assertEquals("a\n\n", builder.toString())
    }
}
