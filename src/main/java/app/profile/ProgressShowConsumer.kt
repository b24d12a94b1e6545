/*
 * Consumer of a Disposable that posts SHOW to the profile view model's visibility events, whatever
 * the kind or the disposable passed in.
 */
package app.profile

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ProgressShowConsumer(
    private val viewModel: ProfileViewModel,
    private val kind: Int
) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        // Every kind shows the progress indicator
        when (kind) {
            0 -> viewModel.visibilityEvents.postValue(ProfileViewModel.Visibility.SHOW)
            else -> viewModel.visibilityEvents.postValue(ProfileViewModel.Visibility.SHOW)
        }
    }
}
