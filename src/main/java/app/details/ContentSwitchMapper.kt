/*
 * Turns each input into a new LiveData that loads through a ContentObservableSupplier. For kind 0
 * the input must be a ClickThrough or the cast throws; any other kind gives null.
 */
package app.details

import androidx.arch.core.util.Function
import app.ui2.RxLiveData
import au.com.velsarex.network.model.home.ClickThrough

/** [kind] 0: each click-through gets a LiveData of its details page's rows, loaded from the server. */
class ContentSwitchMapper(private val viewModel: HomeViewModel, private val kind: Int) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? = when (kind) {
        0 -> RxLiveData.fromObservable(loadFunction = ContentObservableSupplier(viewModel, input as ClickThrough))
        else -> null
    }
}
