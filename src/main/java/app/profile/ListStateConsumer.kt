/*
 * Rx consumer whose kind picks the work: kind 0 shows a ProfileViewModel's loading state, and
 * other kinds publish an emitted list as a success result.
 */
package app.profile

import io.reactivex.functions.Consumer
import app.contentlist.ContentListViewModel
import app.ui2.Result2

// kind selects which of the handlers below this instance performs
class ListStateConsumer(
    private val viewModel: androidx.lifecycle.ViewModel,
    private val kind: Int
) : Consumer<Any> {

    override fun accept(t: Any?) {
        // The casts follow kind, so a kind paired with the other view model throws
        // ClassCastException.
        when (kind) {
            0 -> (viewModel as ProfileViewModel).visibilityEvents.postValue(ProfileViewModel.Visibility.SHOW)
            else -> (viewModel as ContentListViewModel).results.postValue(Result2.Success(t as List<*>))
        }
    }
}
