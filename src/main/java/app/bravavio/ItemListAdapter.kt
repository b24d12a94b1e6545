/*
 * ObjectAdapter that exposes either its item list or one status entry, depending on a
 * LoadingStateHandler. DataObserver drives it through setItems and the state fields. Each state
 * change notifies listeners through the init hook.
 */
package app.bravavio

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.ObjectAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui2.ItemChangeInfo
import app.ui2.LoadingAware
import app.ui2.LoadingStateHandler
import app.ui2.Result2
import au.com.velsarex.common.widgets.LoadingStatusView
import selection.PresenterPicker

abstract class ItemListAdapter<ITEM>(
    selector: PresenterPicker
) : ObjectAdapter(
    selector
), LoadingAware {

    companion object {
        val EMPTY_ITEMS = arrayListOf<Any>()
    }

    constructor(
        baseItemPresenter: Presenter
    ) : this(LoadingPresenterSelector(baseItemPresenter))

    lateinit var observer: app.bravavio.DataObserver
    /**
     * Starts null, because a safe cast of null yields a null of the LiveData type.
     */
    var liveData = null as? LiveData<out Result2<List<ITEM>>>
    val state = LoadingStateHandler()

    var items = emptyList<ITEM>()
        private set

    init {
        state.onStateChanged = {
            notifyChanged()
        }
    }

    override fun reset() {
        state.reset()
    }

    /**
     * True when the handler reports the normal state, the only state in which get and size expose
     * the real items.
     */
    fun isLoading() = state.isNormal

    override val isNormal get() = isLoading()

    override fun showState(loadingStatusView: LoadingStatusView) {
        state.showState(loadingStatusView)
    }

    fun detachObserver() {
        // Skips removal when observer was never assigned, since reading an uninitialized lateinit
        // throws.
        if (::observer.isInitialized) (liveData as LiveData<Any?>?)?.removeObserver(observer as Observer<Any?>)
    }

    fun setItems(items: List<ITEM>) {
        this.items = items
        // An empty list selects EMPTY, so size then reports 1 and get returns the state handler.
        state.state =
            if (items.isEmpty()) ItemChangeInfo.EMPTY
            else ItemChangeInfo.NORMAL
        notifyChanged()
    }

    // Outside the normal state the row holds a single status item.
    override fun get(position: Int): Any? {
        return if (isLoading()) items[position]
        else state
    }

    /**
     * Always 1 outside the normal state, matching the single status item returned by get.
     */
    override fun size() = if (isLoading()) items.size else 1
}
