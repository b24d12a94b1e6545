/*
 * Gathers unrelated helpers in the companion of an open class whose one instance method, a, copies
 * a buffer's bytes into a new array and hands them to fb.b_2. The companion holds shared state
 * constants, resource attribute id arrays, string and list helpers, view-tree walks, lifecycle
 * registration, padding shortcuts and bit packing of colors and integers into Long values. The
 * color helpers share one 64-bit layout: colorFromComponents writes it, the red, green, blue and
 * alpha properties read it through b1.s, and toArgb, luminance and blend build on both. INSTANCE
 * is the only companion field that is a var.
 */
package app.ui.utils

import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.d2_2
import androidx.compose.ui.platform.e2_2
import androidx.compose.ui.platform.w1_2
import au.com.velsarex.utils.extensions.`FragmentExtensionsKt$viewLifecycleAwareProperty$1`
import app.cast2.m5_2
import java.util.AbstractCollection
import kotlin.coroutines.Continuation

/**
 * Open, so subclasses may override a; the secondary constructors both delegate to the no-argument
 * one and keep nothing from their argument.
 */
open class FragmentBindings() : w1_2, jb.d_2, m5_2 {
    constructor(variant: Int) : this()

    constructor(view: View) : this()

    /**
     * Takes the resource's payload as ib.c_2 (a ClassCastException otherwise), reads its buffer
     * and returns fb.b_2 built from a byte array of that buffer's contents.
     */
    override fun a(resource: xa.w_2, options: va.i_2): xa.w_2 {
        val value = resource.get() as ib.c_2

        val bb = value.c.a.a.a().asReadOnlyBuffer()
        val bs = if (!bb.isReadOnly && bb.hasArray()) {
            rb.a_2.b_2(bb.array(), bb.arrayOffset(), bb.limit())
        } else {
            null
        }
        val asString = if (bs != null && bs.a == 0 && bs.b == bs.c.size) {
            bb.array()
        } else {
            // The copy is read from a separate view, setting position 0 and filling an array of
            // limit() bytes, so the position of bb is not moved; with limit 0 the result is an
            // empty array.
            val duplicate = bb.asReadOnlyBuffer()
            ByteArray(duplicate.limit()).also {
                duplicate.position(0)
                duplicate.get(it)
            }
        }

        return fb.b_2(asString)
    }

    companion object {
        val PRIMARY_INSTANCE = FragmentBindings()

        val SECONDARY_INSTANCE = FragmentBindings()
        val TERTIARY_INSTANCE = FragmentBindings()
        /**
         * Each state object is created once when the companion is first loaded and shared by every
         * caller.
         */
        val UNLOCK_FAIL_STATE = zj.u_2("UNLOCK_FAIL")
        val LOCKED_STATE = zj.u_2("LOCKED")
        val UNLOCKED_STATE = zj.u_2("UNLOCKED")
        val NONE_STATE = zj.u_2("NONE")
        val PENDING_STATE = zj.u_2("PENDING")

        /**
         * Pre-built bk.a_2 wrappers exist only for the LOCKED and UNLOCKED states.
         */
        val LOCKED_RESULT: bk.a_2 = bk.a_2(LOCKED_STATE)
        val UNLOCKED_RESULT: bk.a_2 = bk.a_2(UNLOCKED_STATE)

        /**
         * Starts null and nothing in the companion assigns it, so any reader must handle null.
         */
        var INSTANCE: FragmentBindings? = null

        val RESIZE_MODE_ATTRS: IntArray = intArrayOf(au.com.velsarex.ares.tv.R.attr.resize_mode)


        /**
         * Order matters: code that reads these attributes by position relies on each id keeping
         * its index, so inserting or reordering ids shifts every later index.
         */
        val TIME_BAR_ATTRS: IntArray = intArrayOf(
            au.com.velsarex.ares.tv.R.attr.ad_marker_color,
            au.com.velsarex.ares.tv.R.attr.ad_marker_width,
            au.com.velsarex.ares.tv.R.attr.bar_gravity,
            au.com.velsarex.ares.tv.R.attr.bar_height,
            au.com.velsarex.ares.tv.R.attr.buffered_color,
            au.com.velsarex.ares.tv.R.attr.played_ad_marker_color,
            au.com.velsarex.ares.tv.R.attr.played_color,
            au.com.velsarex.ares.tv.R.attr.scrubber_color,
            au.com.velsarex.ares.tv.R.attr.scrubber_disabled_size,
            au.com.velsarex.ares.tv.R.attr.scrubber_dragged_size,
            au.com.velsarex.ares.tv.R.attr.scrubber_drawable,
            au.com.velsarex.ares.tv.R.attr.scrubber_enabled_size,
            au.com.velsarex.ares.tv.R.attr.touch_target_height,
            au.com.velsarex.ares.tv.R.attr.unplayed_color
        )

        val PLAYER_CONTROL_ATTRS: IntArray = intArrayOf(
            au.com.velsarex.ares.tv.R.attr.ad_marker_color,
            au.com.velsarex.ares.tv.R.attr.ad_marker_width,
            au.com.velsarex.ares.tv.R.attr.bar_gravity,
            au.com.velsarex.ares.tv.R.attr.bar_height,
            au.com.velsarex.ares.tv.R.attr.buffered_color,
            au.com.velsarex.ares.tv.R.attr.controller_layout_id,
            au.com.velsarex.ares.tv.R.attr.played_ad_marker_color,
            au.com.velsarex.ares.tv.R.attr.played_color,
            au.com.velsarex.ares.tv.R.attr.repeat_toggle_modes,
            au.com.velsarex.ares.tv.R.attr.scrubber_color,
            au.com.velsarex.ares.tv.R.attr.scrubber_disabled_size,
            au.com.velsarex.ares.tv.R.attr.scrubber_dragged_size,
            au.com.velsarex.ares.tv.R.attr.scrubber_drawable,
            au.com.velsarex.ares.tv.R.attr.scrubber_enabled_size,
            au.com.velsarex.ares.tv.R.attr.show_fastforward_button,
            au.com.velsarex.ares.tv.R.attr.show_next_button,
            au.com.velsarex.ares.tv.R.attr.show_previous_button,
            au.com.velsarex.ares.tv.R.attr.show_rewind_button,
            au.com.velsarex.ares.tv.R.attr.show_shuffle_button,
            au.com.velsarex.ares.tv.R.attr.show_timeout,
            au.com.velsarex.ares.tv.R.attr.time_bar_min_update_interval,
            au.com.velsarex.ares.tv.R.attr.touch_target_height,
            au.com.velsarex.ares.tv.R.attr.unplayed_color
        )

        val PLAYER_VIEW_ATTRS: IntArray = intArrayOf(
            au.com.velsarex.ares.tv.R.attr.ad_marker_color,
            au.com.velsarex.ares.tv.R.attr.ad_marker_width,
            au.com.velsarex.ares.tv.R.attr.auto_show,
            au.com.velsarex.ares.tv.R.attr.bar_height,
            au.com.velsarex.ares.tv.R.attr.buffered_color,
            au.com.velsarex.ares.tv.R.attr.controller_layout_id,
            au.com.velsarex.ares.tv.R.attr.default_artwork,
            au.com.velsarex.ares.tv.R.attr.hide_during_ads,
            au.com.velsarex.ares.tv.R.attr.hide_on_touch,
            au.com.velsarex.ares.tv.R.attr.keep_content_on_player_reset,
            au.com.velsarex.ares.tv.R.attr.played_ad_marker_color,
            au.com.velsarex.ares.tv.R.attr.played_color,
            au.com.velsarex.ares.tv.R.attr.player_layout_id,
            au.com.velsarex.ares.tv.R.attr.repeat_toggle_modes,
            au.com.velsarex.ares.tv.R.attr.resize_mode,
            au.com.velsarex.ares.tv.R.attr.scrubber_color,
            au.com.velsarex.ares.tv.R.attr.scrubber_disabled_size,
            au.com.velsarex.ares.tv.R.attr.scrubber_dragged_size,
            au.com.velsarex.ares.tv.R.attr.scrubber_drawable,
            au.com.velsarex.ares.tv.R.attr.scrubber_enabled_size,
            au.com.velsarex.ares.tv.R.attr.show_buffering,
            au.com.velsarex.ares.tv.R.attr.show_shuffle_button,
            au.com.velsarex.ares.tv.R.attr.show_timeout,
            au.com.velsarex.ares.tv.R.attr.shutter_background_color,
            au.com.velsarex.ares.tv.R.attr.surface_type,
            au.com.velsarex.ares.tv.R.attr.time_bar_min_update_interval,
            au.com.velsarex.ares.tv.R.attr.touch_target_height,
            au.com.velsarex.ares.tv.R.attr.unplayed_color,
            au.com.velsarex.ares.tv.R.attr.use_artwork,
            au.com.velsarex.ares.tv.R.attr.use_controller
        )

        /**
         * Searches only the first min(limit, length) characters and returns the first delimiter's
         * index or -1; for "a,b;c" with delimiters ',' and ';', limit 2 gives 1 and limit 1 gives
         * -1; a negative limit makes substring throw.
         */
        fun indexOfAnyBefore(text: String, limit: Int, delimiters: CharArray): Int {
            val str = text.substring(0, kotlin.math.min(limit, text.length))
            val index = str.indexOfAny(delimiters)
            return index
        }

        // Drops matching elements after end, then every element in [start, end)
        fun removeIfInRange(
            list: MutableList<Any?>,
            predicate: vg.i_2,
            start: Int,
            end: Int
        ) {
            // The first loop tests indices from size-1 down to end+1, so the element at index end
            // is neither tested nor removed; walking downward keeps lower indices valid after each
            // removeAt.
            var index = list.size
            while (--index > end) {
                if (predicate.apply(list[index])) {
                    list.removeAt(index)
                }
            }
            // Removing from end-1 down to start deletes end-start elements; start greater than or
            // equal to end removes nothing.
            index = end
            while (--index >= start) {
                list.removeAt(index)
            }
        }

        /**
         * Replacements run in order on the running result, so later pairs see earlier output: "ab"
         * with a→b then b→c becomes "cc".
         */
        fun replaceEach(text: String, vararg pairs: Pair<String, String>): String {
            var value = text
            pairs.forEach {
                value = value.replace(it.first, it.second)
            }
            return value
        }

        fun updateTopInset(
            view: View,
            target: og.f_2
        ) {
            // Sum the elevation of all ancestor views
            val config = target.c.b
            // Does nothing unless target.c.b is non-null and its flag a is true.
            if (config != null && config.a) {
                var offset = 0f
                var parent = view.parent
                // The walk stops at the first parent that is not a View, so the top of the tree
                // ends it.
                while (parent is View) {
                    offset += c3.z_2.i_2.i(parent)
                    parent = parent.parent
                }
                // Assigns and calls target.m() only when the total changed, so repeated calls with
                // an unchanged tree trigger nothing.
                if (target.c.m != offset) {
                    target.c.m = offset
                    target.m()
                }
            }
        }

        /**
         * The view itself counts as a descendant; a null view, or reaching a parent that is not a
         * View without meeting group, returns false.
         */
        fun isDescendantOf(view: View?, group: ViewGroup): Boolean {
            var current = view
            while (current != null) {
                if (current === group) {
                    return true
                }
                val parent = current.parent
                current = if (parent is View) parent else return false
            }
            return false
        }

        /**
         * Estimates capacity from an average character width: measured width truncated to Int,
         * divided by length and rounded up. Example: width 45.7 for 5 characters gives
         * ceil(45/5)=9, and totalWidth 100 with reservedWidth 20 gives floor(80/9)-1 = 7; empty
         * text returns 0.
         */
        fun maxCharsFitting(
            text: String,
            paint: TextPaint,
            textSize: Float,
            totalWidth: Double,
            reservedWidth: Double
        ): Int {
            return if (text.isEmpty()) {
                0
            } else {
                val oldTextSize = paint.textSize
                paint.textSize = textSize

                val computedSpace =
                    (totalWidth - reservedWidth) / kotlin.math.ceil(
                        paint.measureText(text).toInt().toDouble() / text.length
                    )
                // Restores the caller's text size so the shared paint is left as it was found.
                paint.textSize = oldTextSize
                kotlin.math.floor(computedSpace).toInt() - 1
            }
        }

        fun disposeCompositionOnDestroy(
            view: androidx.compose.ui.platform.a_2,
            lifecycle: androidx.lifecycle.h_2
        ): e2_2 {
            // Throws IllegalStateException when the lifecycle is already DESTROYED; the cast also
            // requires lifecycle to be an androidx.lifecycle.n_2.
            check((lifecycle as androidx.lifecycle.n_2).b > androidx.lifecycle.h_2.c_2.DESTROYED) {
                "Cannot configure $view to disposeComposition at Lifecycle ON_DESTROY: ${lifecycle}is already destroyed"
            }
            val lifecycleObserver = d2_2(view)
            lifecycle.a(lifecycleObserver)
            // Returns e2_2 holding both the lifecycle and the registered observer, so the caller
            // keeps the pair after registration.
            return e2_2(lifecycle, lifecycleObserver)
        }

        fun wrapContinuation(continuation: Continuation<*>): uj.j<*> {
            // For a zj.e_2, reuses the result of h() only when it is non-null and its w() is true;
            // otherwise, and for any other continuation, builds a new uj.j with mode 2 or 1
            // respectively.
            return if (continuation is zj.e_2) {
                continuation.h()?.takeIf { it.w() } ?: uj.j(2, continuation)
            } else {
                uj.j(1, continuation)
            }
        }

        fun createForType(type: Int): ff.c_2 {
            // Only 1 selects og.d_2; every other value, including 0 and negatives, yields og.h_2.
            return when (type) {
                1 -> og.d_2()
                else -> og.h_2()
            }
        }

        fun postDelayed2(delayMillis: Long, action: () -> Unit) {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a thread that has one, and action later runs on that same thread.
            @Suppress("DEPRECATION")
            android.os.Handler().postDelayed({
                action()
            }, delayMillis)
        }

        fun viewLifecycleAwareProperty(
            fragment: androidx.fragment.app.n_2
        ): `FragmentExtensionsKt$viewLifecycleAwareProperty$1` {
            return `FragmentExtensionsKt$viewLifecycleAwareProperty$1`(fragment)
        }

        /**
         * Returns the first element in the collection's iteration order, which may itself be null;
         * defaultValue is returned only when the collection is empty.
         */
        fun firstOrDefault(collection: AbstractCollection<*>, defaultValue: String): Any? {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                return iterator.next()
            }

            return defaultValue
        }

        fun lastElement(iterable: Iterable<*>): Any? {
            // Lists are read by index in constant time; other iterables are walked to the end.
            if (iterable is List<*>) {
                val list = iterable
                if (list.isEmpty()) {
                    throw NoSuchElementException()
                } else {
                    return list[list.size - 1]
                }
            } else {
                val iterator = iterable.iterator()
                var last: Any?
                do {
                    // An empty non-list iterable fails here, since next() on an exhausted iterator
                    // throws NoSuchElementException.
                    last = iterator.next()
                } while (iterator.hasNext())
                return last
            }
        }

        fun colorFromComponents(
            red: Float,
            green: Float,
            blue: Float,
            alpha: Float,
            colorSpace: c1.c_2
        ): Long {
            // Each channel must lie between colorSpace.c(i) and colorSpace.b(i), and alpha within
            // 0 to 1, or IllegalArgumentException is thrown.
            require(colorSpace.c(0) <= red && red <= colorSpace.b(0) &&
                    colorSpace.c(1) <= green && green <= colorSpace.b(1) &&
                    colorSpace.c(2) <= blue && blue <= colorSpace.b(2) &&
                    0.0f <= alpha && alpha <= 1.0f
            ) {
                "red = $red, green = $green, blue = $blue, alpha = $alpha outside the range for $colorSpace"
            }
            if (colorSpace.d()) {
                // Packs 8-bit ARGB with rounding, since adding 0.5 before truncating makes 0.5
                // become 128; opaque red becomes 0xFFFF0000 in the upper 32 bits, giving
                // 0xFFFF000000000000 with the low half zero.
                val bits = ((((red * 255.0f + 0.5f).toInt() shl 16)
                        or ((green * 255.0f + 0.5f).toInt() shl 8)
                        or (blue * 255.0f + 0.5f).toInt())
                        or ((alpha * 255.0f + 0.5f).toInt() shl 24))
                return (bits.toLong() and 0xFFFFFFFFL) shl 32
            } else {
                val modelBits = colorSpace.b
                require((modelBits shr 32).toInt() == 3) {
                    "Color only works with ColorSpaces with 3 components"
                }
                val index = colorSpace.c
                require(index != -1) {
                    "Unknown color space, please use a color space in ColorSpaces"
                }
                val r = b1.u_2.a(red)
                val g = b1.u_2.a(green)
                val b = b1.u_2.a(blue)
                // Alpha is scaled to 10 bits: 1.0 gives 1023 and 0.5 gives 512.
                val a = (kotlin.math.max(0.0f, kotlin.math.min(alpha, 1.0f)) * 1023.0f + 0.5f).toInt()
                // 16-bit color channels, 10-bit alpha and a 6-bit color space id
                return ((r.toLong() and 0xFFFFL) shl 48) or
                        ((g.toLong() and 0xFFFFL) shl 32) or
                        ((b.toLong() and 0xFFFFL) shl 16) or
                        ((a.toLong() and 0x3FFL) shl 6) or
                        (index.toLong() and 0x3FL)
            }
        }

        /**
         * Index order 0 red, 1 green, 2 blue, 3 alpha is what toArgb and blend rely on.
         */
        fun toComponentArray(color: Long) =
            floatArrayOf(color.red, color.green, color.blue, color.alpha)

        val Long.alpha: Float
            get() = b1.s.c(this)

        fun Long.toArgb(): Int {
            val colorSpace = b1.s.e(this)
            if (colorSpace.d()) {
                // For the layout built in colorFromComponents' first branch, the upper half
                // already is the ARGB int, so 0xFFFF000000000000 returns 0xFFFF0000.
                return (this ushr 32).toInt()
            }
            val components = toComponentArray(this)
            val color = c1.d_2.h(
                colorSpace,
                null,
                3
            )
            // The array is read again after this call, so a() is relied on to rewrite the
            // components in place before packing.
            color.a(components)
            // Alpha from index 3 goes to bits 24–31, then red, green and blue below it, each
            // rounded the same way as in colorFromComponents.
            return (components[3] * 255.0f + 0.5f).toInt() shl 24 or
                    ((components[0] * 255.0f + 0.5f).toInt() shl 16) or
                    ((components[1] * 255.0f + 0.5f).toInt() shl 8) or
                    (components[2] * 255.0f + 0.5f).toInt()
        }

        val Long.red: Float
            get() = b1.s.g(this)

        val Long.green: Float
            get() = b1.s.f(this)

        val Long.blue: Float
            get() = b1.s.d(this)

        fun Long.luminance(): Float {
            val colorSpace = b1.s.e(this)
            // Throws IllegalArgumentException unless c1.b_2.a accepts the color space's b value;
            // the cast below also requires a c1.k_2.
            require(c1.b_2.a(colorSpace.b, c1.b_2.a)) {
                "The specified color must be encoded in an RGB color " +
                        "space. The supplied color space is " + c1.b_2.b(colorSpace.b)
            }

            // luminance = (0.2126 * red) + (0.7152 * green) + (0.0722 * blue)
            val eotf = (colorSpace as c1.k_2).n
            // The weights sum to 1.0, so if n maps every channel to 1 the result is 1.0; coerceIn
            // clamps any result outside 0 to 1.
            return (
                    0.2126 * eotf.invoke(b1.s.g(this).toDouble()).toDouble() +
                            0.7152 * eotf.invoke(b1.s.f(this).toDouble()).toDouble() +
                            0.0722 * eotf.invoke(b1.s.d(this).toDouble()).toDouble()
                    ).toFloat().coerceIn(0.0f, 1.0f)
        }

        /**
         * Composites this over c2. Example: half-transparent red over opaque blue gives alpha
         * 1·0.5+0.5 = 1, red (0+1·0.5)/1 = 0.5 and blue (1·1·0.5+0)/1 = 0.5.
         */
        fun Long.blend(c2: Long): Long {
            var c1color = this
            val c2color = c2

            val c2ColorSpace = b1.s.e(c2color)

            // Get c1 to the same color space as c2 if it isn't already
            if (c2ColorSpace != b1.s.e(c1color)) {
                val connector = c1.d_2.h(
                    b1.s.e(c1color),
                    c2ColorSpace,
                    2
                )

                val componentArray = toComponentArray(c1color)
                connector.a(componentArray)

                // Rebuilding runs colorFromComponents' range checks again, so converted components
                // outside c2's space throw.
                c1color = colorFromComponents(
                    componentArray[0],
                    componentArray[1],
                    componentArray[2],
                    componentArray[3],
                    c2ColorSpace
                )
            }

            val c2Alpha = c2color.alpha
            val c1Alpha = c1color.alpha
            // Dividing each channel by resultAlpha turns the weighted sums back into
            // unpremultiplied values.
            val resultAlpha = (c2Alpha * (1 - c1Alpha)) + c1Alpha

            // A completely transparent result gets zero color components
            val c1Red = c1color.red
            val c2Red = c2color.red
            val resultRed = if (resultAlpha == 0.0f) 0.0f
            else (c2Red * c2Alpha * (1 - c1Alpha) + c1Red * c1Alpha) / resultAlpha

            val c1Green = c1color.green
            val c2Green = c2color.green
            val resultGreen = if (resultAlpha == 0.0f) 0.0f
            else (c2Green * c2Alpha * (1 - c1Alpha) + c1Green * c1Alpha) / resultAlpha

            val c1Blue = c1color.blue
            val c2Blue = c2color.blue
            val resultBlue = if (resultAlpha == 0.0f) 0.0f
            else (c2Blue * c2Alpha * (1 - c1Alpha) + c1Blue * c1Alpha) / resultAlpha

            // Result is in c2's color space
            return colorFromComponents(resultRed, resultGreen, resultBlue, resultAlpha, b1.s.e(c2color))
        }

        fun paddingSymmetric(modifier: w0.f_2, vertical: Float, horizontal: Float): w0.f_2 {
            // The four values are passed in the order vertical, horizontal, vertical, horizontal;
            // padding below passes top, end, bottom, start in that same order.
            return modifier.B(a0.a0_2(vertical, horizontal, vertical, horizontal))
        }

        /**
         * JvmOverloads generates Java overloads that drop trailing defaulted parameters, each
         * defaulting to 0.
         */
        @JvmOverloads
        fun paddingSymmetricOrZero(modifier: w0.f_2, vertical: Float = 0f, horizontal: Float = 0f): w0.f_2 {
            return paddingSymmetric(modifier, vertical, horizontal)
        }

        @JvmOverloads
        fun padding(modifier: w0.f_2, top: Float = 0f, end: Float = 0f, bottom: Float = 0f, start: Float = 0f): w0.f_2 {
            return modifier.B(a0.a0_2(top, end, bottom, start))
        }

        /**
         * A negative minCapacity means the requested size already overflowed Int and raises
         * AssertionError.
         */
        fun newCapacity(oldCapacity: Int, minCapacity: Int): Int {
            if (minCapacity < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // Grows by about 1.5 times plus one: old 10 and min 12 give 16.
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
            if (newCapacity < minCapacity) {
                // When growth is too small, jumps to twice the highest power of two below
                // minCapacity: old 4 and min 20 give 7, then highestOneBit(19)=16, so 32.
                val highestOneBit = Integer.highestOneBit(minCapacity - 1)
                newCapacity = highestOneBit + highestOneBit
            }
            // Growth that overflows to a negative value is capped at Int.MAX_VALUE.
            return if (newCapacity < 0) {
                Int.MAX_VALUE
            } else {
                newCapacity
            }
        }

        /**
         * Masking low stops its sign extension from overwriting high: high 1 and low -1 give
         * 0x00000001FFFFFFFF, not -1.
         */
        fun packTwoInts(high: Int, low: Int) =
            (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)

        /**
         * Places value in the upper 32 bits with a zero lower half; the sign-extended upper bits
         * from toULong are shifted out.
         */
        fun packIntBits(value: Int) = ((value.toULong()) shl 32).toLong()
        /**
         * Moves only the low 32 bits of value into the upper half: 0x123456789ABCDEF0 becomes
         * 0x9ABCDEF000000000.
         */
        fun packLowBits(value: Long) = ((value and 0xFFFFFFFFL).toULong() shl 32).toLong()
    }
}
