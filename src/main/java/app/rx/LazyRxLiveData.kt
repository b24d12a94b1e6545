/*
 * Bridges a lazily built Rx source into LiveData, subscribing on activation and disposing on
 * deactivation.
 */
package app.rx

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * LiveData of the values of the Observable or Single that [source] builds; the source is built and
 * subscribed while the LiveData has active observers, and disposed when it has none.
 */
class LazyRxLiveData<T>(private val source: () -> Any) : LiveData<T>() {

    private var subscription: Disposable? = null

    @Suppress("UNCHECKED_CAST")
    override fun onActive() {
        val onError = { error: Throwable -> Timber.e(error) }
        // source() runs on every activation, so returning observers get a freshly built stream; a
        // result that is neither a Single nor an Observable fails the cast, and postValue lets the
        // stream emit on any thread.
        subscription = when (val rx = source()) {
            is Single<*> -> rx.subscribe({ postValue(it as T) }, onError)
            else -> (rx as Observable<*>).subscribe({ postValue(it as T) }, onError)
        }
    }

    override fun onInactive() {
        subscription?.dispose()
        subscription = null
    }
}
