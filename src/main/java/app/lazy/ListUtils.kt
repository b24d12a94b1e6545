/*
 * Groups one GIF encoder and several unrelated static helpers in a single class. An instance
 * writes a GIF resource to a file by copying its decoder's byte buffer, and it also builds
 * TreeSets. The companion holds the helpers: attribute id arrays, three shared instances, a binary
 * search, colour and CSS string formatting, parsing of repeat-mode names, updates of tray UI
 * state, resuming a continuation with a task's result, bit and byte-range arithmetic, and argument
 * checks. The helpers share no state; each works only on its arguments.
 */
package app.lazy

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.compose.runtime.Composable
import animation.EndReason
import animation.EndState
import app.menu.CombinedMenuUiModel
import app.menu.PlayerOptionsMenuUiModel
import app.menu.RelatedMenuUiModel
import app.ui.utils.DeviceInfo
import app.ui.utils.SourceTypeNames
import au.com.velsarex.ares.tv.R
import codec.GifCodec
import colors.ColorMath
import counters.CounterState
import encoding.EncodingOptions
import encoding.EncodingStrategy
import encoding.SourceEncoder
import factories.SetFactory
import gif.GifImage
import java.io.File
import java.io.IOException
import java.util.TreeSet
import kotlin.coroutines.Continuation
import media.Constants
import metrics.MultiState
import playback.state.Outcome
import playback.state.TrayUiState
import resources.ResourceHandle
import saveable.rememberSaved
import styles.StyleIdResolver
import tasks.DispatchTask
import tasks.updateCompletion
import threading.ContextContinuation
import threading.ThreadContext
import trays.TrayStates

class ListUtils() : SetFactory, SourceEncoder<ResourceHandle<GifImage>>, DeviceInfo, SourceTypeNames {

    /**
     * Both arguments are ignored; this constructor only delegates to the primary one.
     */
    constructor(endState: EndState, endReason: EndReason) : this()

    /**
     * Returns true only when the write finishes without an IOException. A failure is logged at
     * WARN only if that level is loggable for the tag, and any other exception propagates.
     * asReadOnlyBuffer gives the writer its own position and limit, so the decoder's buffer
     * position is left unchanged.
     */
    override fun encode(data: ResourceHandle<GifImage>, file: File, options: EncodingOptions): Boolean {
        val drawable = data.get()
        val success: Boolean
        try {
            GifCodec.writeToFile(drawable.state.frameLoader.decoder.buffer().asReadOnlyBuffer(), file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            success = false
        }
        return success
    }

    /**
     * Reports the source strategy, consistent with encode writing the decoder's existing bytes
     * rather than re-encoding frames.
     */
    override fun getEncodingStrategy(options: EncodingOptions): EncodingStrategy = EncodingStrategy.SOURCE

    /**
     * Uses natural ordering, so added elements must be mutually Comparable or adding throws
     * ClassCastException.
     */
    override fun construct(): Any = TreeSet<Any>()

    companion object {
        @JvmField
        val RECYCLER_VIEW_ATTRS = intArrayOf(
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd
        )

        // The class has no fields, so these three instances differ only by identity.
        @JvmField
        val PRIMARY = ListUtils()

        @JvmField
        val SECONDARY = ListUtils()

        @JvmField
        val TERTIARY = ListUtils()

        @JvmField
        val NAME_ID_TAG_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

        @JvmField
        val NAME_TAG_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.tag)

        // Returns the index of value, or -(insertionPoint + 1) when it is absent.
        @JvmStatic
        fun binarySearch(value: Int, values: IntArray): Int {
            // Expects values sorted in ascending order. ushr keeps the midpoint correct even if
            // low + high overflows. Searching 5 in [1, 3, 7]: mid 1 holds 3, so low becomes 2; mid
            // 2 holds 7, so high becomes 1. The loop ends and the method returns -3, meaning
            // insertion point 2. An empty array returns -1.
            var low = 0
            var high = values.size - 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = values[mid]
                if (value > midValue) {
                    low = mid + 1
                } else if (value < midValue) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            return -(low + 1)
        }

        // Matches elements carrying the class and all of their descendants; for "x" the result is
        // ".x,.x *".
        @JvmStatic
        fun cssSelector(className: String): String = ".$className,.$className *"

        @JvmStatic
        fun resolveStyle(view: View, attr: Int): Int =
            StyleIdResolver.resolve(attr, view.context, view.javaClass.canonicalName)

        @JvmStatic
        fun logTag(name: String): String = "TransportRuntime.$name"

        // Composites the overlay, with its alpha scaled by the given fraction, over the background.
        @JvmStatic
        fun layerColor(alpha: Float, backgroundColor: Int, overlayColor: Int): Int =
            ColorMath.composite(
                ColorMath.withAlpha(overlayColor, Math.round(Color.alpha(overlayColor) * alpha)),
                backgroundColor
            )

        // Matching is exact and case-sensitive; both null and any unrecognised name give null
        // rather than a default mode.
        @JvmStatic
        fun repeatModeOf(mode: String?): Int? {
            if (mode == null) {
                return null
            }
            return when (mode) {
                "REPEAT_ALL_AND_SHUFFLE" -> 3
                "REPEAT_SINGLE" -> 2
                "REPEAT_ALL" -> 1
                "REPEAT_OFF" -> 0
                else -> null
            }
        }

        // Each of the three sections is passed through TrayStates.refresh; all other fields of the
        // state are copied unchanged.
        @JvmStatic
        fun refreshSections(state: TrayUiState): TrayUiState =
            state.copy(
                playerOptions = TrayStates.refresh(state.playerOptions),
                related = TrayStates.refresh(state.related),
                menu = TrayStates.refresh(state.menu),
            )

        // The initial arguments are used only when no saved state exists; afterwards the index and
        // offset come back through stateSaver.
        @Composable
        @JvmStatic
        fun rememberListState(initialIndex: Int = 0, initialOffset: Int = 0): ListScrollState =
            rememberSaved(saver = ListScrollState.stateSaver) {
                ListScrollState(initialIndex, initialOffset)
            }

        @JvmStatic
        fun resume(task: DispatchTask, continuation: Continuation<Any?>, undispatched: Boolean) {
            // The task's state becomes a failed Result when it carries an exception, and a
            // successful Result built from it otherwise.
            val state = task.takeState()
            val exception = task.exceptionFrom(state)
            val result: Result<Any?> = if (exception != null) {
                Result.failure(exception)
            } else {
                Result.success(task.successFrom(state))
            }
            // The undispatched path requires a ContextContinuation and throws ClassCastException
            // for any other type. It installs the delegate's thread context before resuming.
            if (undispatched) {
                val dispatched = continuation as ContextContinuation
                val inner = dispatched.delegate
                val threadState = dispatched.threadState
                val context = inner.context
                val oldValue = ThreadContext.updateContext(context, threadState)
                // NO_ELEMENTS means nothing was installed, so no completion needs to track the
                // context.
                val undispatchedJob = if (oldValue !== ThreadContext.NO_ELEMENTS) {
                    updateCompletion(inner, context, oldValue)
                } else {
                    null
                }
                try {
                    dispatched.delegate.resumeWith(result)
                } finally {
                    // Runs even if resumeWith throws. The previous context is restored unless a
                    // completion exists and clearContext returns false.
                    if (undispatchedJob == null || undispatchedJob.clearContext()) {
                        ThreadContext.restoreContext(context, oldValue)
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun withMenu(state: TrayUiState, menuModel: Outcome<CombinedMenuUiModel>): TrayUiState {
            val playerOptionsSection = state.playerOptions
            val selectedOption = playerOptionsSection.selectedItem
            val playerOptionsContent: Outcome<*> = when (menuModel) {
                is Outcome.Success -> {
                    val options = menuModel.data.playerOptionItems
                    Outcome.Success(PlayerOptionsMenuUiModel(options, selectedOption ?: options.firstOrNull()))
                }
                is Outcome.Loading, is Outcome.Error -> menuModel
            }
            val updatedPlayerOptions = playerOptionsSection.copy(content = playerOptionsContent)

            val relatedSection = state.related
            val selectedRelated = relatedSection.selectedItem
            val relatedContent: Outcome<*> = when (menuModel) {
                is Outcome.Success -> {
                    val items = menuModel.data.relatedItems
                    Outcome.Success(RelatedMenuUiModel(items, selectedRelated ?: items.firstOrNull()))
                }
                is Outcome.Loading, is Outcome.Error -> menuModel
            }
            val updatedRelated = relatedSection.copy(content = relatedContent)

            return state.copy(
                playerOptions = updatedPlayerOptions,
                related = updatedRelated,
                menu = state.menu.copy(content = menuModel),
            )
        }

        // Alpha is divided by 255, so an alpha of 128 gives 128/255 ≈ 0.502, printed with three
        // decimals.
        @JvmStatic
        fun toCssRgba(color: Int): String =
            Constants.format(
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0
            )

        @JvmStatic
        fun newCounterState(): CounterState = CounterState(0)

        // Index of the lowest set bit, or -1 when no bit is set.
        @JvmStatic
        fun lowestSetBit(value: Long): Int {
            // Narrows the search by halves: whenever the low 32, 16, 8 or 4 bits are all zero, it
            // adds that width and shifts them out, then checks the last four bits one by one. For
            // 64: the low 4 bits are zero, so count becomes 4 and bits becomes 4; bit 2 is set,
            // giving 6. For 0, every test fails and the result is -1.
            var bits = value
            var count = 32
            if ((0xffffffffL and bits) == 0L) {
                bits = bits shr 32
            } else {
                count = 0
            }
            if ((0xffffL and bits) == 0L) {
                count += 16
                bits = bits shr 16
            }
            if ((0xffL and bits) == 0L) {
                count += 8
                bits = bits shr 8
            }
            if ((0xfL and bits) == 0L) {
                count += 4
                bits = bits shr 4
            }
            if ((1L and bits) == 0L) {
                if ((2L and bits) != 0L) {
                    count++
                } else if ((4L and bits) != 0L) {
                    count += 2
                } else if ((bits and 8L) != 0L) {
                    count += 3
                } else {
                    count = -1
                }
            }
            return count
        }

        @JvmStatic
        fun rangeEquals(a: ByteArray, b: ByteArray, aOffset: Int, bOffset: Int, byteCount: Int): Boolean {
            // Nothing is checked before indexing, so a range past either array throws
            // ArrayIndexOutOfBoundsException; a byteCount of zero or less returns true.
            for (index in 0 until byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun checkProvided(value: Any?) {
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing the two values yields a negative number when either one is negative.
            // Comparing size - offset avoids the overflow that offset + byteCount could hit. For
            // size 10, offset 4 and byteCount 7, the check 6 < 7 throws.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun logFormatted(arg: Any?, tag: String, format: String) {
            // arg is the only format argument, so a format string that needs more arguments
            // throws.
            Log.d(logTag(tag), String.format(format, arg))
        }

        @JvmStatic
        fun initZeroState() {
            MultiState.of(0L)
        }
    }
}
