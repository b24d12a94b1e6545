/*
 * Raises a shared pending flag on every setValue and wraps each observer in OnceObserver, which is
 * given this event and so its flag.
 */
package app.ui2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] for one-off events: each value that is set reaches an observer once, through
 * [OnceObserver], and is not handed again to an observer that comes back later.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, OnceObserver(this, observer))
    }

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue dispatches, so observers called during dispatch
        // already see it set.
        pending.set(true)
        super.setValue(value)
    }
}
