/*
 * A selection callback that ignores the chosen option, shared through a single companion instance.
 */
package closedcaption

import app.model.CloseCaptionOption

class ClosedCaptionsDefaultCallback : (CloseCaptionOption) -> Unit {

    companion object {
        val instance = ClosedCaptionsDefaultCallback()
    }

    override fun invoke(it: CloseCaptionOption) {
        // no op
    }
}
