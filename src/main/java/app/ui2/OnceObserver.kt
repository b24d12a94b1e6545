package app.ui2

import androidx.lifecycle.Observer

/**
 * An [Observer] wrapper that forwards a value to [observer] only while the
 * owner's pending flag is set, clearing the flag so the value is delivered once.
 */

internal class OnceObserver<T>(

    val owner: SingleLiveEvent<*>,
    val observer: Observer<in T>

) : Observer<T> {

    /**
     * compareAndSet lets one value through per set flag, even with several wrappers on the same
     * owner.
     */
    override fun onChanged(v: T?) {

        if (owner.pending.compareAndSet(true, false))
            observer.onChanged(v)
    }
}
