/*
 * Rx consumer whose kind picks the effect: kind 0 shows an error's message on a ProfileViewModel,
 * and other kinds mark a ContentListViewModel as loading.
 */
package app.profile

import io.reactivex.functions.Consumer
import app.contentlist.ContentListViewModel
import app.ui2.Result2

// kind selects which of the handlers below this instance performs
class StateConsumer(
    private val viewModel: androidx.lifecycle.ViewModel,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(it: Any?) {
        when (kind) {
            // A Throwable with no message yields ShowMessage(null).
            0 -> (viewModel as ProfileViewModel).viewEvents.setValue(
                ProfileViewModel.ViewEvent.ShowMessage((it as Throwable).message))
            else -> (viewModel as ContentListViewModel).results.postValue(Result2.Loading)
        }
    }
}
