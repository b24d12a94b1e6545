package app.profile

import app.contentlist.ContentListViewModel
import app.ui2.Result2

// kind selects which of the handlers below this instance performs
class StateConsumer(
    private val viewModel: androidx.lifecycle.f0_2,
    private val kind: Int
) : vi.d_2<Any> {

    override fun accept(it: Any?) {
        when (kind) {
            // kind 0 shows the error message, which may be null.
            0 -> (viewModel as ProfileViewModel).viewEvents.l(
                ProfileViewModel.ViewEvent.ShowMessage((it as Throwable).message))
            else -> (viewModel as ContentListViewModel).results.i(Result2.Loading)
        }
    }
}
