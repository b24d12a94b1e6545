package app.profile

import app.contentlist.ContentListViewModel
import app.ui2.Result2

// kind selects which of the handlers below this instance performs
class ListStateConsumer(
    private val viewModel: androidx.lifecycle.f0_2,
    private val kind: Int
) : vi.d_2<Any> {

    override fun accept(t: Any?) {
        when (kind) {
            // kind 0 shows the progress indicator and ignores the value.
            0 -> (viewModel as ProfileViewModel).visibilityEvents.i(ProfileViewModel.Visibility.SHOW)
            else -> (viewModel as ContentListViewModel).results.i(Result2.Success(t as List<*>))
        }
    }
}
