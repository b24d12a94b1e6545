/*
 * Holds a list's scroll position and turns scroll deltas into pending pixel movement for the
 * layout to apply. The position lives in indexState. The layout publishes visible items into
 * layoutInfoState and sets the can-scroll flags. The delta handler reads these to decide whether
 * to consume a gesture and which neighbouring item index to report to layoutCallbacks as entered
 * or left. Every Scrollable call goes through scrollableState, whose lambda adds distance to
 * pendingScroll and invalidates remeasureHandle. updateItems re-anchors the index by item key
 * after the data changes, and stateSaver keeps only the index and offset.
 */
package app.lazy

import lazyitems.IndexState
import lazyitems.ItemsCache
import lazyitems.ItemsProvider
import lazylayout.LayoutCallbacks
import lazylayout.RemeasureState
import metrics.FlingSettings
import mutation.MutationPriority
import prefetch.PrefetchState
import registry.listSaver
import runtime.StateHolder
import scrolling.Scrollable
import scrolling.ScrollableStateImpl
import scrolling.ScrollingScope
import snapshots.mutableValueOf
import kotlin.math.abs

class ListScrollState(
    initialIndex: Int = 0,
    initialOffset: Int = 0
) : Scrollable {
    val indexState = IndexState(
        index = initialIndex,
        offset = initialOffset,
    )
    val layoutInfoState = mutableValueOf(LayoutInfoDefaults.EMPTY)
    val prefetchState = PrefetchState()

    val firstVisibleItemIndex: Int get() = indexState.index
    val firstVisibleItemScrollOffset: Int get() = indexState.scrollOffset

    private var lastScrolledForward = false
    /**
     * A value of -1 means no neighbour index has been reported yet.
     */
    private var lastScrolledIndex = -1

    internal var remeasureHandle: RemeasureState? = null
    internal var flingState: FlingSettings? = null

    /**
     * Both flags start false, so every delta is rejected as unconsumed until they are set to true.
     */
    internal var canScrollForward = false
    internal var canScrollBackward = false

    /**
     * The handler works on the negated delta and negates its result again, so the caller gets the
     * consumed amount in its own sign.
     */
    internal val scrollableState = ScrollableStateImpl { delta ->
        // The scroll distance runs opposite to the raw delta.
        val distance = -delta
        val consumedDelta =
            if ((distance < 0 && !canScrollBackward) || (distance > 0 && !canScrollForward)) {
                0f
            } else run {
                // A new delta may only arrive once the previous pending scroll is within half a
                // pixel of zero; otherwise check throws IllegalStateException.
                check(abs(pendingScroll) <= 0.5f) { "entered drag with non-zero pending scroll: $pendingScroll" }
                pendingScroll += distance

                // Amounts up to half a pixel build up without a remeasure. For example, a first
                // delta of 0.3 is reported as consumed and leaves 0.3 pending; a second 0.3 makes
                // 0.6, which crosses the threshold and invalidates the layout.
                if (abs(pendingScroll) > 0.5f) {
                    val ds = pendingScroll
                    remeasureHandle?.handle?.invalidate()
                    if (scrollEnabled && layoutCallbacks != null) {
                        scrollEnabled.let {
                            val scrolledDelta = ds - pendingScroll
                            if (it) {
                                layoutInfoState.value.let { layoutInfo ->
                                    if (layoutInfo.visibleItemsInfo.isNotEmpty()) {
                                        val scrollingForward = scrolledDelta < 0f
                                        val index =
                                            if (scrollingForward) layoutInfo.visibleItemsInfo.last().index + 1
                                            else layoutInfo.visibleItemsInfo.first().index - 1

                                        // Reports each neighbour index once, skipping a repeat of
                                        // the last one and indices outside the list, such as -1
                                        // before the first item or totalItemsCount after the last.
                                        if (index != lastScrolledIndex && index in 0 until layoutInfo.totalItemsCount) {
                                            // On a change of direction, the previously entered
                                            // index is left before the new one is entered.
                                            if (lastScrolledForward != scrollingForward) {
                                                // scrolling direction has changed, leave the previously entered index
                                                layoutCallbacks?.listener?.onLeave(lastScrolledIndex)
                                            }
                                            lastScrolledForward = scrollingForward
                                            lastScrolledIndex = index
                                            layoutCallbacks?.listener?.onEnter(index)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // If the pending amount is back within half a pixel, the full distance counts as
                // consumed. Otherwise only the part that was taken out of pendingScroll counts,
                // and the remainder is dropped by resetting pendingScroll to zero.
                if (abs(pendingScroll) <= 0.5f) {
                    distance
                } else {
                    val consumed = distance - pendingScroll
                    pendingScroll = 0f
                    consumed
                }
            }
        -consumedDelta
    }
    /**
     * Distance not yet applied by the layout, in the negated-delta direction.
     */
    internal var pendingScroll = 0f

    override val isScrollInProgress: Boolean get() = scrollableState.isScrollInProgress

    override suspend fun scroll(
        scrollPriority: MutationPriority,
        block: suspend ScrollingScope.() -> Unit
    ) {
        scrollableState.scroll(scrollPriority, block)
    }

    override fun dispatchRawDelta(delta: Float): Float =
        scrollableState.dispatchRawDelta(delta)

    /**
     * Keeps the same item first after the data changes. If the key set for the current index is
     * now at another position, the index follows it: a key that was at 3 and is now at 5 gives
     * index 5. When there is no key, or the key is absent from keyToIndexMap, the current index is
     * kept. The offset is always kept.
     */
    fun updateItems(itemsProvider: ItemsProvider) {
        val updatedIndex = indexState.currentIndex.let { index ->
            indexState.key?.let { key ->
                if (index >= itemsProvider.itemCount || key != itemsProvider.getKey(index)) {
                    itemsProvider.keyToIndexMap[key]
                } else {
                    index
                }
            }
        } ?: indexState.currentIndex
        indexState.update(updatedIndex, indexState.currentOffset)
    }

    internal val itemsProviderState: StateHolder<ItemsCache?> = mutableValueOf(null)

    internal var layoutCallbacks: LayoutCallbacks? = null

    internal var scrollEnabled = true

    companion object {
        /**
         * Saves the index and then the offset; restore reads them back by the same positions 0 and
         * 1.
         */
        val stateSaver = listSaver<ListScrollState, Int>(
            save = { state ->
                listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            },
            restore = { state ->
                ListScrollState(
                    initialIndex = state[0],
                    initialOffset = state[1]
                )
            }
        )
    }
}
