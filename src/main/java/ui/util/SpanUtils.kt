/*
 * Gathers UI helpers into one class whose instances also serve as a state factory and a remote
 * request handler. construct supplies a fresh concurrent sorted map, and callRemote sends one
 * fixed command over a cast channel. The companion object holds helpers for remote-control key
 * checks, arrays, maps, 4x4 matrix inversion, brushes, grouped animators, converting styled text
 * into Android spans, ASCII upper-casing and small Compose builders. It also holds four shared
 * instances and several attribute-id arrays.
 */
package ui.util

import androidx.compose.ui.graphics.Color

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ScaleXSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TtsSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
import android.view.KeyEvent.KEYCODE_SPACE

import au.com.velsarex.ares.tv.R

import app.tts.AnnotatedString
import app.tts.TextRanges
import app.tts.TtsAnnotation
import app.tts.VerbatimTtsAnnotation

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor

import textplatform.FontLoader
import textplatform.TypefaceSpanFactory

import text.span.LocaleSpanFactory

import androidx.compose.ui.text.style.TextDecoration

import spans.applyColor
import spans.applyFontSize
import spans.applyLocale
import spans.applyShadow

import androidx.compose.ui.unit.Density

import state.MultiState

import castremote.CastChannel
import castremote.CastClient

import tasks.ResultCallback

import shading.ShaderOrColor

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec

import remote.RequestHandler

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import font.SystemFont

import remoteapi.RemoteApi

import java.util.ArrayList
import java.util.concurrent.ConcurrentSkipListMap

open class SpanUtils : MultiState, RequestHandler {
    /**
     * Each call returns a new, empty map, so callers share no state. Without a comparator its keys
     * must be mutually Comparable, and keys and values must not be null, or inserts throw.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    // Sends command 19 to the bound service, then reports success
    @Throws(RemoteException::class)
    override fun callRemote(session: RemoteApi.RemoteRequest, callback: Any) {
        // These casts throw ClassCastException when the request is not a CastClient, the callback
        // is not a ResultCallback or the service is not a CastChannel.
        val client = session as CastClient
        val cbk = callback as ResultCallback
        val channel = client.obtainService() as CastChannel
        // A RemoteException from sendCommand propagates, and onResult is then never called.
        channel.sendCommand(channel.sessionId, 19)
        cbk.onResult(true)
    }

    companion object {
        /**
         * The key tests compare only the key code, so both the down and the up event of a press
         * match. Pair them with isActionDown to react once per press.
         */
        fun isUpKey(keyEvent: KeyEvent): Boolean {
            return keyEvent.keyCode == KEYCODE_DPAD_UP
        }

        fun isDownKey(keyEvent: KeyEvent): Boolean {
            return keyEvent.keyCode == KEYCODE_DPAD_DOWN
        }

        fun isLeftKey(keyEvent: KeyEvent): Boolean {
            return keyEvent.keyCode == KEYCODE_DPAD_LEFT
        }

        fun isRightKey(keyEvent: KeyEvent): Boolean {
            return keyEvent.keyCode == KEYCODE_DPAD_RIGHT
        }

        /**
         * Only the four D-pad directions count here; DPAD_CENTER is treated as Enter.
         */
        fun isDirectionalKey(keyEvent: KeyEvent): Boolean {
            return isUpKey(keyEvent) || isDownKey(keyEvent) || isLeftKey(keyEvent) || isRightKey(
                    keyEvent
            )
        }

        fun isEnterKey(keyEvent: KeyEvent): Boolean {
            return keyEvent.keyCode == KEYCODE_ENTER || keyEvent.keyCode == KEYCODE_DPAD_CENTER
        }

        fun isBackKey(keyEvent: KeyEvent): Boolean {
            return keyEvent.keyCode == KEYCODE_BACK
        }

        fun isPlayPauseKey(keyEvent: KeyEvent): Boolean {
            return keyEvent.keyCode == KEYCODE_MEDIA_PLAY_PAUSE || keyEvent.keyCode == KEYCODE_SPACE
        }

        fun isActionDown(keyEvent: KeyEvent): Boolean {
            return keyEvent.action == ACTION_DOWN
        }

        /**
         * Sizes the result first, then copies each trailing array in at a running offset. For
         * example, first of size 2 with rest of sizes 3 and 1 gives length 6, with copies starting
         * at 2 and 5. With no rest arrays it returns a new copy of first.
         */
        fun concatArrays(first: Array<Any>, vararg rest: Array<out Any?>): Array<Any?> {
            var totalLength = first.size
            rest.forEach { totalLength += it.size }
            // copyOf pads the extra slots with null, which is why the result allows nulls until
            // the loop fills them.
            val result = first.copyOf(totalLength)
            var offset = first.size
            rest.forEach {
                it.copyInto(result, offset)
                offset += it.size
            }
            return result
        }

        /**
         * Scans linearly in the map's iteration order. With duplicate values the first matching
         * entry wins, a null value matches an entry holding null, and no match returns null.
         */
        fun findKeyByValue(map: Map<Float, Any>, value: Any?): Float? {
            return map.entries.firstOrNull { it.value == value }?.key
        }

        /**
         * Inverts a 4x4 matrix of 16 floats by cofactor expansion, with element mij at index
         * i*4+j. Inversion commutes with transposing, so row-major and column-major layouts both
         * work. Both arrays need at least 16 entries.
         */
        fun invertMatrix(matrix: FloatArray, out: FloatArray): Boolean {
            val m00 = matrix[0]
            val m01 = matrix[1]
            val m02 = matrix[2]
            val m03 = matrix[3]
            val m10 = matrix[4]
            val m11 = matrix[5]
            val m12 = matrix[6]
            val m13 = matrix[7]
            val m20 = matrix[8]
            val m21 = matrix[9]
            val m22 = matrix[10]
            val m23 = matrix[11]
            val m30 = matrix[12]
            val m31 = matrix[13]
            val m32 = matrix[14]
            val m33 = matrix[15]
            // v0 to v5 are the 2x2 minors of the first two rows, and v6 to v11 those of the last
            // two. For the identity matrix only v0 and v11 are 1, so the determinant is 1 and
            // out[0] = m11 * v11 = 1.
            val v0 = m00 * m11 - m01 * m10
            val v1 = m00 * m12 - m02 * m10
            val v2 = m00 * m13 - m03 * m10
            val v3 = m01 * m12 - m02 * m11
            val v4 = m01 * m13 - m03 * m11
            val v5 = m02 * m13 - m03 * m12
            val v6 = m20 * m31 - m21 * m30
            val v7 = m20 * m32 - m22 * m30
            val v8 = m20 * m33 - m23 * m30
            val v9 = m21 * m32 - m22 * m31
            val v10 = m21 * m33 - m23 * m31
            val v11 = m22 * m33 - m23 * m32
            val determinant = v0 * v11 - v1 * v10 + v2 * v9 + v3 * v8 - v4 * v7 + v5 * v6
            // Only an exactly zero determinant is rejected, and out is left untouched in that
            // case.
            if (determinant == 0.0f) {
                return false
            }
            val inverse_determinant = 1.0f / determinant
            // Every input entry was read into a local before this first write, so out may be the
            // same array as matrix.
            out[0] = (m11 * v11 - m12 * v10 + m13 * v9) * inverse_determinant
            out[1] = (m02 * v10 - m01 * v11 - m03 * v9) * inverse_determinant
            out[2] = (m31 * v5 - m32 * v4 + m33 * v3) * inverse_determinant
            out[3] = (m22 * v4 - m21 * v5 - m23 * v3) * inverse_determinant
            out[4] = (m12 * v8 - m10 * v11 - m13 * v7) * inverse_determinant
            out[5] = (m00 * v11 - m02 * v8 + m03 * v7) * inverse_determinant
            out[6] = (m32 * v2 - m30 * v5 - m33 * v1) * inverse_determinant
            out[7] = (m20 * v5 - m22 * v2 + m23 * v1) * inverse_determinant
            out[8] = (m10 * v10 - m11 * v8 + m13 * v6) * inverse_determinant
            out[9] = (m01 * v8 - m00 * v10 - m03 * v6) * inverse_determinant
            out[10] = (m30 * v4 - m31 * v2 + m33 * v0) * inverse_determinant
            out[11] = (m21 * v2 - m20 * v4 - m23 * v0) * inverse_determinant
            out[12] = (m11 * v7 - m10 * v9 - m12 * v6) * inverse_determinant
            out[13] = (m00 * v9 - m01 * v7 + m02 * v6) * inverse_determinant
            out[14] = (m31 * v1 - m30 * v3 - m32 * v0) * inverse_determinant
            out[15] = (m20 * v3 - m21 * v1 + m22 * v0) * inverse_determinant
            return true
        }

        /**
         * A shader takes precedence over a color. A color int of 0 (fully transparent black in
         * ARGB) counts as no color and yields null.
         */
        fun toBrush(shaderOrColor: ShaderOrColor): Brush? {
            val shader = shaderOrColor.shader
            return when {
                shader != null -> ShaderBrush(shader)
                shaderOrColor.color != 0 -> SolidColor(Color(shaderOrColor.color))
                else -> null
            }
        }

        /**
         * Inserts a do-nothing animator at the front whose duration is the latest end time among
         * the inputs. For delay/duration pairs 100/300 and 0/500, that is max(400, 500) = 500 ms.
         * The insertion changes the caller's list, and an empty list plays only a 0 ms
         * placeholder.
         */
        fun playAnimatorsTogether(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
            // Any delay and duration set on input animations should be considered in total delay.
            var totalDelay = 0L
            for (i in 0 until animators.size) {
                val dur = animators[i].startDelay + animators[i].duration
                totalDelay = Math.max(totalDelay, dur)
            }
            val delayAnim = ValueAnimator.ofInt(0, 0)
            delayAnim.duration = totalDelay
            animators.add(0, delayAnim)
            animatorSet.playTogether(animators)
        }

        /**
         * Builds a SpannableString from the plain text and layers Android spans for each style
         * range, then adds text-to-speech spans. Every span is SPAN_EXCLUSIVE_EXCLUSIVE, so text
         * inserted later at a range boundary does not pick it up.
         */
        fun buildAnnotatedString(
                text: AnnotatedString,
                density: Density,
                fontResourceLoader: Font.ResourceLoader
        ): SpannableString {
            val spannable = SpannableString(text.text)
            val fontLoader = FontLoader(fontResourceLoader)
            text.spanStyles.forEach {
                with(it.item) {
                    // Color, font size and shadow are passed to the extension helpers for every
                    // style. The other attributes below are applied only when they are present.
                    spannable.applyColor(color, it.start, it.end)
                    spannable.applyFontSize(fontSize, density, it.start, it.end)
                    // A StyleSpan is added only when a weight or a style is set. A missing weight
                    // counts as Normal, so italic alone gives ITALIC, and a weight at or above
                    // FontLoader.boldThreshold together with italic gives BOLD_ITALIC.
                    if (fontWeight != null || fontStyle != null) {
                        val weight = fontWeight ?: FontWeight.Normal
                        val isItalic = fontStyle?.value == 1
                        val targetStyle = when {
                            weight >= FontLoader.boldThreshold && isItalic -> Typeface.BOLD_ITALIC
                            weight >= FontLoader.boldThreshold -> Typeface.BOLD
                            isItalic -> Typeface.ITALIC
                            else -> Typeface.NORMAL
                        }
                        spannable.setSpan(
                            StyleSpan(targetStyle),
                            it.start,
                            it.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // A SystemFont is applied by family name on every API level. Other fonts are
                    // applied only on API 28 (P) and later, where TypefaceSpan accepts a Typeface;
                    // below that they get no span.
                    font?.let { font ->
                        when {
                            font is SystemFont -> {
                                spannable.setSpan(
                                    TypefaceSpan(font.name),
                                    it.start,
                                    it.end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                                val mode = fontVariation?.value ?: 1
                                // The typeface is loaded with FontWeight.Normal whatever the
                                // style's own weight, which reaches the text through the StyleSpan
                                // above.
                                val typeface = fontLoader.load(font, FontWeight.Normal, 0, mode)
                                spannable.setSpan(
                                    TypefaceSpanFactory.createSpan(typeface),
                                    it.start,
                                    it.end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                    // Underline and line-through are checked separately, so a combined decoration
                    // gets both spans.
                    textDecoration?.let { decoration ->
                        if (decoration.contains(TextDecoration.Underline)) {
                            spannable.setSpan(
                                UnderlineSpan(),
                                it.start,
                                it.end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        if (decoration.contains(TextDecoration.LineThrough)) {
                            spannable.setSpan(
                                StrikethroughSpan(),
                                it.start,
                                it.end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    textScale?.let { scale ->
                        spannable.setSpan(
                            ScaleXSpan(scale.value),
                            it.start,
                            it.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    locale?.let { localeList ->
                        with(LocaleSpanFactory) {
                            spannable.applyLocale(toLocaleSpan(localeList), it.start, it.end)
                        }
                    }
                    spannable.applyShadow(shadow, it.start, it.end)
                }
            }
            val textLength = text.length
            // Keeps only TtsAnnotation items whose ranges TextRanges.intersects reports as
            // overlapping 0 to the text length. Each one becomes a pair of its range and a
            // verbatim TtsSpan built from the annotation's verbatim string.
            val ttsAnnotations = text.annotations.filter { it.item is TtsAnnotation }
            val spans = ttsAnnotations.filter {
                TextRanges.intersects(0, textLength, it.start, it.end)
            }.map { range ->
                when (val ttsAnnotation = range.item as TtsAnnotation) {
                    is VerbatimTtsAnnotation -> {
                        range to TtsSpan.VerbatimBuilder(ttsAnnotation.verbatim).build()
                    }
                }
            }

            spans.forEach { (range, span) ->
                spannable.setSpan(
                    span,
                    range.start,
                    range.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }

        /**
         * Returns the original string without copying when it has no ASCII lowercase letter.
         * Otherwise it copies once at the first such letter and converts from that point on. Only
         * 'a' to 'z' change, so "aB1é" becomes "AB1é".
         */
        fun toUpperCaseAscii(str: String): String {
            for (i in str.indices) {
                if (str[i] in 'a'..'z') {
                    val cs = str.toCharArray()
                    for (j in i until str.length) {
                        // For example, 'a' is 0x61, and 0x61 xor 0x20 is 0x41, which is 'A'; the
                        // range check keeps every other character from being flipped.
                        if (cs[j] in 'a'..'z') {
                            // Clearing bit 0x20 turns an ASCII lowercase letter into uppercase
                            cs[j] = (cs[j].code xor 0x20).toChar()
                        }
                    }
                    return String(cs)
                }
            }
            return str
        }

        /**
         * Builds a tween of the given length in milliseconds, with no start delay and the supplied
         * easing.
         */
        fun createEasingSpec(
                durationMillis: Int,
                easing: Easing
        ) = TweenSpec<Any>(
                durationMillis,
                0,
                easing = easing
        )

        fun fontFamily(vararg fonts: Font) = FontFamily(fonts.asList())

        /**
         * Four distinct instances, created once with the companion object and shared by every user
         * of it.
         */
        val primary = SpanUtils()
        val secondary = SpanUtils()
        val tertiary = SpanUtils()
        val quaternary = SpanUtils()

        /**
         * Reads the display density and the font scale at call time, so a Density built before a
         * configuration change keeps the old values.
         */
        fun createDensity(context: Context): Density {
            val fontScale = context.resources.configuration.fontScale
            val density = context.resources.displayMetrics.density
            return Density(density, fontScale)
        }

        /**
         * When one of these arrays is passed to obtainStyledAttributes, the resulting TypedArray
         * holds each attribute at its position here; for example, percentage is index 3 of
         * percentageAttrs.
         */
        val autoFadeoutAttrs = intArrayOf(
            R.attr.auto_fadeout_delay
        )

        val percentageAttrs = intArrayOf(
            R.attr.backgroundColor,
            R.attr.foregroundColor,
            R.attr.gravity,
            R.attr.percentage
        )

        val flingAttrs = intArrayOf(
            R.attr.flingSpeed
        )

        val logoAttrs = intArrayOf(
            R.attr.blankColor,
            R.attr.fillColor,
            R.attr.logoScale,
            R.attr.logoSrc
        )

        val textAttrs = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.text,
            R.attr.iconSrc,
            R.attr.subText
        )

        val shadowTextAttrs = intArrayOf(
            R.attr.shadowColor,
            R.attr.shadowDx,
            R.attr.shadowDy,
            R.attr.shadowRadius,
            R.attr.textFontWeight
        )

        /**
         * This array repeats the five shadowTextAttrs entries after android.R.attr.text, so each
         * one sits one index later here; shadowColor, for example, is at 1 instead of 0.
         */
        val shadowAttrs = intArrayOf(
            android.R.attr.text,
            R.attr.shadowColor,
            R.attr.shadowDx,
            R.attr.shadowDy,
            R.attr.shadowRadius,
            R.attr.textFontWeight
        )

        val bottomNavigationAttrs = intArrayOf(
            R.attr.targetBottomNavigationView
        )
    }
}
