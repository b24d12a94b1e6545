/*
 * When run, posts HIDE to the profile view model's visibility events.
 */
package app.profile

import io.reactivex.functions.Action

class HideLoadingAction(
    private val viewModel: ProfileViewModel
) : Action {

    override fun run() {
        viewModel.visibilityEvents.postValue(ProfileViewModel.Visibility.HIDE)
    }
}
