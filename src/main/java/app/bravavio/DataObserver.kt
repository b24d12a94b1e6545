/*
 * Feeds each Result2 from a LiveData into an ItemListAdapter. A success replaces the items and
 * invokes the optional callback. An error is logged and stored in the adapter's loading state
 * along with a retry action. Loading only switches that state.
 */
package app.bravavio

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui2.ItemChangeInfo
import app.ui2.Result2
import logging.Logger

class DataObserver(
    private val adapter: ItemListAdapter<Any>,
    private val callback: ((List<Any?>) -> Unit)?,
    private val owner: LifecycleOwner,
    private val data: LiveData<out Result2<List<Any>>>
) : Observer<Result2<List<Any>?>> {

    override fun onChanged(value: Result2<List<Any>?>?) {
        // A success carrying no list falls back to the shared empty list, so setItems puts the
        // adapter into EMPTY.
        val res = value?.getValue() ?: ItemListAdapter.EMPTY_ITEMS
        when (value) {
            is Result2.Success -> {
                adapter.setItems(res)
                callback?.invoke(res)
            }
            is Result2.Error -> with(adapter) {
                val error = value.error
                val state = this@with.state
                Logger.e(error, "Unable to load data")
                state.error = error
                state.state = ItemChangeInfo.ERROR
                // Retry unsubscribes the adapter's current observer, then resubscribes it to the
                // same data and records that data so later detaches find it.
                state.retryAction = {
                    detachObserver()
                    data.observe(owner, observer)
                    liveData = data
                }
            }
            Result2.Loading -> adapter.state.state = ItemChangeInfo.LOADING
            null -> Unit
        }
    }
}
