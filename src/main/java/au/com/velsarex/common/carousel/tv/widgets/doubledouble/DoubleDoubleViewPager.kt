/*
 * A paged grid driven by the D-pad, where each page lays out items five per row. Left or right
 * from an edge column turns the page and stores a selection action on the adapter, keeping the row
 * where possible. Up from the first row, or down with no item below, hands focus out through
 * focusToParent. Page scrolls use a fixed duration, and the last selected page index is kept in
 * scrollState.
 */
package au.com.velsarex.common.carousel.tv.widgets.doubledouble

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.animation.AccelerateInterpolator
import android.widget.Scroller
import androidx.leanback.widget.VerticalGridView
import app.carousel3.DoubleDoublePagerAdapter
import pager.ScreenViewPager
import app.ui.UiUtils
import java.lang.reflect.Field

class DoubleDoubleViewPager @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) :
    ScreenViewPager(ctx, attrs) {

    /**
     * Holds the position from the latest onPageSelected, not a scroll state; only the listener
     * below writes it.
     */
    var scrollState: Int = 0
        private set
    var onBackPress: (() -> Unit)? = null
    var focusToParent: ((Boolean) -> Unit)? = null

    private val scrollStateListener = object : ScreenViewPager.PageScrollListener {
        override fun onPageSelected(position: Int) {
            scrollState = position
        }

        override fun onScrollEnded() {
            // NOP
        }

        override fun onScrollStarted() {
            // NOP
        }
    }

    init {
        var field: Field? = null
        try {
            // Sets ScreenViewPager's declared field v to a FixedDurationScroller via reflection.
            // If no such field exists, nothing is replaced.
            field = ScreenViewPager::class.java.getDeclaredField("v")
        } catch (ex: NoSuchFieldException) {
            // Do nothing
        }
        if (field != null) {
            field.isAccessible = true
            field[this] = FixedDurationScroller(context, AccelerateInterpolator())
        }
        addOnPageScrollListener(scrollStateListener)
    }

    /**
     * Fails unless the adapter is a DoubleDoublePagerAdapter, so one must be set before any key
     * event arrives.
     */
    private val viewPagerAdapter: DoubleDoublePagerAdapter
        get() = adapter as DoubleDoublePagerAdapter

    class FixedDurationScroller(context: Context, interpolator: AccelerateInterpolator) :
        Scroller(context, interpolator) {

        /**
         * Every page scroll takes 600 ms, whatever duration the caller asked for.
         */
        private val duration: Int = 600

        override fun startScroll(
            startX: Int,
            startY: Int,
            dx: Int,
            dy: Int,
            duration: Int
        ) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, this.duration)
        }
    }

    /** Selects the first item of the page. */
    private object SelectFirstItemAction : (VerticalGridView) -> Unit {
        override fun invoke(view: VerticalGridView) {
            view.selectedPosition = 0
        }
    }

    /**
     * Position 5 is the first item of the second row, given five items per row.
     */
    private object SelectSecondRowAction : (VerticalGridView) -> Unit {
        override fun invoke(view: VerticalGridView) {
            view.selectedPosition = 5
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val currentView = viewPagerAdapter.currentView
        // With no current page view, the selection counts as 0, the first item.
        val selectedPosition = currentView?.selectedPosition ?: 0
        // Consume key-up events of D-pad directions
        if (event != null && event.action == ACTION_UP && UiUtils.isDpadDirection(event)) {
            return true
        }

        when {
            event != null && event.keyCode == KEYCODE_BACK -> {
                // Back is consumed on both key-down and key-up, but the callback runs only once,
                // on key-up.
                if (event.action == ACTION_UP) {
                    onBackPress?.invoke()
                }
                return true
            }

            event != null && event.keyCode == KEYCODE_DPAD_LEFT -> {
                // On the first page, or from any column but the first, the event falls through to
                // super.
                if (currentItem > 0) {
                    if (selectedPosition % 5 == 0) { // Selection is on the first column
                        // Keeps the row and moves to the last column of the previous page. From 5,
                        // (5/5+1)*5-1 = 9; from 0, it goes to 4.
                        val pendingAction: (VerticalGridView) -> Unit = { view ->
                            view.selectedPosition =
                                (selectedPosition / 5 + 1) * 5 - 1
                        }

                        viewPagerAdapter.pendingAction = pendingAction
                        val newPageIndex = currentItem - 1
                        firstLayout = false
                        scrollToPage(newPageIndex, 0, true, false)

                        return true
                    }
                }
            }

            event != null && event.keyCode == KEYCODE_DPAD_RIGHT -> {
                if (currentItem < viewPagerAdapter.count - 1) {
                    if ((selectedPosition + 1) % 5 == 0) { // Selection is on the last column
                        // See if there might be a second row
                        // In that case, select the first item of the second row
                        val pageItems = viewPagerAdapter.pageItems(currentItem + 1)
                        // Keeps the second row only if the next page has one. From 9 with 7 items
                        // on the next page, the selection lands on 5. From 9 with only 5 items, or
                        // from 4, it lands on 0.
                        val shouldSelectSecondRow = selectedPosition >= 5 && pageItems.size > 5
                        // Do we go to second row?
                        viewPagerAdapter.pendingAction = if (shouldSelectSecondRow) {
                            SelectSecondRowAction // to second row
                        } else {
                            SelectFirstItemAction // to first row
                        }

                        val newPageIndex = currentItem + 1
                        firstLayout = false
                        scrollToPage(newPageIndex, 0, true, false)

                        return true
                    }
                }
            }

            event != null && event.keyCode == KEYCODE_DPAD_UP -> {
                // Only the first row hands focus up; lower rows fall through to super.
                if (selectedPosition < 5) {
                    // We're in the first row of this panel, so switch focus to parent
                    focusToParent?.invoke(true)
                    return true
                }
            }

            event != null && event.keyCode == KEYCODE_DPAD_DOWN -> {
                // Down moves within the page only from the first row to an existing item directly
                // below. Every other down press calls focusToParent(false) and is consumed.
                val pageItems = viewPagerAdapter.pageItems(currentItem)
                if (selectedPosition < 5 && pageItems.size > 5) {
                    // There is another item below this one.
                    if (selectedPosition + 5 + 1 <= pageItems.size) {
                        return super.dispatchKeyEvent(event)
                    }
                }

                // No item below, so switch focus to parent
                focusToParent?.invoke(false)
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }
}
