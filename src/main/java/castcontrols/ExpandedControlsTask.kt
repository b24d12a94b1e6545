/*
 * Wraps a pending request as a Runnable, so its show action runs wherever and whenever it is
 * posted.
 */
package castcontrols

import castmodel.PendingExpandedControls

/** Carries out a pending expanded-controls request on the thread it is posted to. */
class ExpandedControlsTask(private val controls: PendingExpandedControls) : Runnable {
    override fun run() = controls.show()
}
