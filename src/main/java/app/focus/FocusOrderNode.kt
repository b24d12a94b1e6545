/*
 * Lets the modifier fill in the focus order, then passes the order on to the wrapped node.
 */
package app.focus

import focus.FocusOrder
import focus.FocusOrderModifier

internal class FocusOrderNode(
    wrapped: LayoutNodeWrapper,
    modifier: FocusOrderModifier
) : ModifierNodeWrapper<FocusOrderModifier>(modifier, wrapped) {
    override fun onFocusOrder(focusOrder: FocusOrder) {
        modifier.populate(focusOrder)
        super.onFocusOrder(focusOrder)
    }
}
