/*
 * On each resume of the observed lifecycle, passes any pending expanded controls from CastManager
 * to ExpandedControlsTask, posted on the main thread, then clears them so they run only once.
 */
package au.com.velsarex.cast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import castcontrols.ExpandedControlsTask

class ExpandedControlsLifecycleObserver(val castManager: CastManager) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onExpandedControlsResumed() {
        castManager.pendingExpandedControls?.let { controls ->
            castManager.mainHandler.post(ExpandedControlsTask(controls))
        }
        // The field is cleared even when nothing was pending; a value set later waits for the next
        // resume.
        castManager.pendingExpandedControls = null
    }
}
