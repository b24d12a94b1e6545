/*
 * Keeps this node registered with its modifier's focus requester. It re-registers on initialize
 * and reset, and unregisters on detach.
 */
package app.focus

import focus.FocusRequester
import focus.FocusRequesterModifier

internal class FocusRequesterNode(
    wrapped: LayoutNodeWrapper,
    modifier: FocusRequesterModifier
) : ModifierNodeWrapper<FocusRequesterModifier>(modifier, wrapped) {

    var requester: FocusRequester? = null

    override fun onInitialize() {
        super.onInitialize()
        attachRequester(modifier.focusRequester)
    }

    /**
     * Removes this node from the old requester's observers before it is added to the new one.
     */
    fun attachRequester(newRequester: FocusRequester?) {
        requester?.observers?.remove(this)
        requester = newRequester
        newRequester?.observers?.add(this)
    }

    override fun onReset() {
        super.onReset()
        attachRequester(modifier.focusRequester)
    }

    override fun onDetach() {
        attachRequester(null)
        super.onDetach()
    }
}
