/*
 * Unit-tests SpanUtils' helpers: key classification, array joining, reverse map lookup, 4x4 matrix
 * inversion, brush selection, padding animator sets, ASCII-only upper-casing, and turning an
 * annotated string into platform spans. Each test calls one helper on small inputs and checks the
 * exact result, including the refusal or null cases.
 */
package ui.util

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Application
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TtsSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.tts.AnnotatedString
import app.tts.SpanStyle
import app.tts.VerbatimTtsAnnotation
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shading.ShaderOrColor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpanUtilsRulesTest {

    /**
     * A key event with a chosen code and action, ACTION_DOWN by default.
     */
    private fun key(code: Int, action: Int = KeyEvent.ACTION_DOWN) = KeyEvent(action, code)

    @Test
    fun keysAreClassifiedAsRemotesAndKeyboardsSendThem() {
        assertTrue(SpanUtils.isEnterKey(key(KeyEvent.KEYCODE_DPAD_CENTER)))
        assertTrue(SpanUtils.isEnterKey(key(KeyEvent.KEYCODE_ENTER)))
        // Space counts as play and pause, so keyboards can send it alongside the media key.
        assertTrue(SpanUtils.isPlayPauseKey(key(KeyEvent.KEYCODE_SPACE)))
        assertTrue(SpanUtils.isPlayPauseKey(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)))
        assertTrue(SpanUtils.isDirectionalKey(key(KeyEvent.KEYCODE_DPAD_LEFT)))
        // Centre is not directional, even though it is a D-pad key.
        assertFalse(SpanUtils.isDirectionalKey(key(KeyEvent.KEYCODE_DPAD_CENTER)))
        assertFalse(SpanUtils.isActionDown(key(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.ACTION_UP)))
    }

    @Test
    fun arraysAreJoinedInArgumentOrder() {
        val joined = SpanUtils.concatArrays(arrayOf<Any>(1, 2), arrayOf(3, 4, 5), arrayOf(6))
        assertArrayEquals(arrayOf<Any?>(1, 2, 3, 4, 5, 6), joined)
        // Two keys map to "b", and the first in iteration order, 2.5, is returned; an absent value
        // gives null.
        assertEquals(2.5f, SpanUtils.findKeyByValue(linkedMapOf(1f to "a", 2.5f to "b", 3f to "b"), "b"))
        assertNull(SpanUtils.findKeyByValue(mapOf(1f to "a"), "z"))
    }

    @Test
    fun matrixInverseTimesMatrixIsIdentityAndSingularOnesAreRefused() {
        // A row-major 4x4 matrix; the loop multiplies it by the result, row of m by column of inv,
        // and checks for the identity within 1e-5.
        val m = floatArrayOf(2f, 0f, 0f, 1f, 0f, 1f, 0f, 2f, 0f, 0f, 4f, 3f, 0f, 0f, 0f, 1f)
        val inv = FloatArray(16)
        assertTrue(SpanUtils.invertMatrix(m, inv))
        for (r in 0 until 4) for (c in 0 until 4) {
            val v = (0 until 4).sumOf { (m[r * 4 + it] * inv[it * 4 + c]).toDouble() }
            assertEquals(if (r == c) 1.0 else 0.0, v, 1e-5)
        }
        val out = FloatArray(16) { 7f }
        // An all-ones matrix has determinant zero, so inversion returns false and leaves the
        // output array untouched, still all 7s.
        assertFalse(SpanUtils.invertMatrix(FloatArray(16) { 1f }, out))
        assertTrue(out.all { it == 7f })
    }

    @Test
    fun aShaderWinsOverAColourAndZeroMeansNoBrush() {
        val shader = LinearGradient(0f, 0f, 1f, 1f, 0, -1, Shader.TileMode.CLAMP)
        // With both a shader and a colour, the shader is used.
        assertTrue(SpanUtils.toBrush(ShaderOrColor(shader, 0xFF00FF00.toInt())) is ShaderBrush)
        assertEquals(SolidColor(Color(0xFF00FF00.toInt())), SpanUtils.toBrush(ShaderOrColor(null, 0xFF00FF00.toInt())))
        // A colour of zero with no shader gives no brush at all.
        assertNull(SpanUtils.toBrush(ShaderOrColor(null, 0)))
    }

    @Test
    fun togetherAnimatorsGetAFillerAsLongAsTheLongestOne() {
        // a lasts 100 + 300 = 400 ms in total and b lasts 500 ms, so the longest is 500.
        val a = ValueAnimator.ofInt(0, 1).apply { startDelay = 100; duration = 300 }
        val b = ValueAnimator.ofInt(0, 1).apply { duration = 500 }
        val list = arrayListOf<android.animation.Animator>(a, b)
        val set = AnimatorSet()
        SpanUtils.playAnimatorsTogether(set, list)
        // A filler of 500 ms is added at the front of the list, and the set plays all three.
        assertEquals(3, list.size)
        assertEquals(500L, list[0].duration)
        assertEquals(3, set.childAnimations.size)
    }

    @Test
    fun onlyAsciiLettersAreUpperCased() {
        // Only a-z change: É and é are left as they are.
        assertEquals("ABC-É-é1", SpanUtils.toUpperCaseAscii("aBc-É-é1"))
        val upper = "NO LOWER Ü"
        // A string with no ASCII lowercase comes back as the same instance.
        assertSame(upper, SpanUtils.toUpperCaseAscii(upper))
    }

    @Test
    fun annotatedTextBecomesExclusivePlatformSpans() {
        val context = RuntimeEnvironment.getApplication()
        val text = AnnotatedString(
            "bold words",
            spanStyles = listOf(
                AnnotatedString.Range(
                    SpanStyle(
                        color = Color.Red,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Italic,
                        textDecoration = TextDecoration.Underline + TextDecoration.LineThrough
                    ), 0, 4
                )
            ),
            annotations = listOf(AnnotatedString.Range(VerbatimTtsAnnotation("bold"), 0, 4))
        )
        // Font.ResourceLoader is deprecated in Compose, and this loader answers every font with
        // the default typeface.
        @Suppress("DEPRECATION")
        val loader = object : Font.ResourceLoader {
            override fun load(font: Font): Any = Typeface.DEFAULT
        }
        val spannable = SpanUtils.buildAnnotatedString(text, SpanUtils.createDensity(context), loader)

        val style = spannable.getSpans(0, 4, StyleSpan::class.java).single()
        // Bold and italic merge into one StyleSpan with BOLD_ITALIC rather than two spans.
        assertEquals(Typeface.BOLD_ITALIC, style.style)
        assertEquals(android.graphics.Color.RED, spannable.getSpans(0, 4, ForegroundColorSpan::class.java).single().foregroundColor)
        // The combined decoration yields one underline span and one strikethrough span.
        assertEquals(1, spannable.getSpans(0, 4, UnderlineSpan::class.java).size)
        assertEquals(1, spannable.getSpans(0, 4, StrikethroughSpan::class.java).size)
        assertEquals(TtsSpan.TYPE_VERBATIM, spannable.getSpans(0, 4, TtsSpan::class.java).single().type)
        // Spans are exclusive at both ends, so text typed at their edges doesn't take on the
        // style.
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, spannable.getSpanFlags(style))
        // Index 4 is the space, so "words" at 5 to 10 carries no spans.
        assertEquals(0, spannable.getSpans(5, 10, Any::class.java).size)
    }
}
