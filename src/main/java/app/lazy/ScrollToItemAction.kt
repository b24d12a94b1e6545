/*
 * Jumps straight to a target item and offset, dropping the anchor key and cached items, then
 * requests a remeasure.
 */
package app.lazy

class ScrollToItemAction(
    private val owner: ListScrollState,
    private val targetIndex: Int,
    private val targetOffset: Int
) {
    fun perform() {
        owner.indexState.update(targetIndex, targetOffset)
        owner.indexState.key = null
        owner.itemsProviderState.value?.clear()
        owner.remeasureHandle?.handle?.invalidate()
    }
}
