/*
 * Each apply call asks the owner for a new startup event source, so each trigger gets its own
 * LiveData.
 */
package callbacks

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.di4.ContentViewModel
import app.di4.StartupEvent

/** Turns a load trigger into the live data of what it loads; [kind] 2: the start's outcome of a ContentViewModel. */
class LiveDataCallbacks(private val owner: Any, private val kind: Int) : Function<Boolean, LiveData<StartupEvent>> {
    /**
     * Any owner other than a ContentViewModel throws ClassCastException; the LiveData subscribes
     * only while observed.
     */
    override fun apply(input: Boolean): LiveData<StartupEvent> =
        (owner as ContentViewModel).loadStartupEvent().toFlowable().toLiveData()
}
