/*
 * Wraps a focus modifier as a layout node and reads and writes focus state and child focus through
 * that modifier. Writing a state sends a focus event to the wrapped node. On detach, the focus
 * state decides what happens: an active node clears focus, a parent node hands child focus to the
 * next target or steps down, and a deactivated node sends the next target's state.
 */
package app.focus

import com.adobe.marketing.mobile.edge.identity.c_2
import focus.FocusModifier
import focus.FocusOrder
import focus.FocusState
import focus.FocusStateImpl

internal class FocusTargetNode(
    wrapped: LayoutNodeWrapper,
    modifier: FocusModifier
) : ModifierNodeWrapper<FocusModifier>(modifier, wrapped) {

    /**
     * Writing the state goes through the setter, so each change also sends a focus event.
     */
    var focusState: FocusStateImpl
        get() = modifier.focusState
        set(value) {
            modifier.focusState = value
            dispatchFocusEvent(focusState = value)
        }

    var childFocus: FocusTargetNode?
        get() = modifier.childFocus
        set(value) {
            modifier.childFocus = value
        }

    override fun onInitialize() {
        super.onInitialize()
        dispatchFocusEvent(focusState = focusState)
    }

    override fun onAttach() {
        super.onAttach()
        modifier.focusTarget = this
    }

    override fun findFocusTarget() = this

    override fun onFocusEvent(focusState: FocusState) {}

    override fun onFocusOrder(focusOrder: FocusOrder) {}

    override fun onReset() {
        super.onReset()
        dispatchFocusEvent(focusState = focusState)
    }

    fun dispatchFocusEvent(focusState: FocusState) {
        // Events are sent only while the node is attached and the modifier has focus enabled.
        if (isAttached && modifier.focusEnabled) {
            wrapped?.onFocusEvent(focusState)
        }
    }

    override fun onDetach() {
        when (focusState) {
            FocusStateImpl.Active,
            FocusStateImpl.Captured -> {
                layoutNode.owner?.focusManager?.clearFocus(true)
            }
            FocusStateImpl.DeactivatedParent,
            FocusStateImpl.ActiveParent -> {
                // The next target is the parent focus target of the outer wrapper. If there is
                // none, the c_2.w lookup on the layout node is used.
                val nextFocus = outerWrapper.findParentFocusTarget(false)
                    ?: c_2.w(layoutNode)
                parentFocusTarget()?.let {
                    it.childFocus = nextFocus
                    if (nextFocus != null) {
                        dispatchFocusEvent(nextFocus.focusState)
                    } else {
                        // With no next target, the parent steps down: ActiveParent becomes
                        // Inactive and DeactivatedParent becomes Deactivated.
                        it.focusState = when (it.focusState) {
                            FocusStateImpl.ActiveParent -> FocusStateImpl.Inactive
                            FocusStateImpl.DeactivatedParent -> FocusStateImpl.Deactivated
                            else -> it.focusState
                        }
                    }
                }
            }
            FocusStateImpl.Deactivated -> {
                val nextFocus = outerWrapper.findParentFocusTarget(false)
                    ?: c_2.w(layoutNode)
                // If there is no next target, Inactive is sent.
                val nextState = nextFocus?.focusState ?: FocusStateImpl.Inactive
                dispatchFocusEvent(nextState)
            }
            FocusStateImpl.Inactive -> {
            }
        }
        super.onDetach()
    }

    override fun findParentFocusTarget(searchParents: Boolean): FocusTargetNode? {
        // Deactivated nodes return themselves unless searchParents is true, in which case the
        // search moves up the chain; all other states stop here.
        return when (modifier.focusState) {
            FocusStateImpl.Active,
            FocusStateImpl.Captured,
            FocusStateImpl.ActiveParent,
            FocusStateImpl.Inactive -> this
            FocusStateImpl.DeactivatedParent,
            FocusStateImpl.Deactivated ->
                if (searchParents) super.findParentFocusTarget(searchParents = searchParents)
                else this
        }
    }
}
