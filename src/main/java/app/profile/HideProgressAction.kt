/*
 * When run, posts HIDE to visibilityEvents, the same effect as HideLoadingAction.
 */
package app.profile

import io.reactivex.functions.Action

class HideProgressAction(
    private val viewModel: ProfileViewModel
) : Action {

    override fun run() {
        viewModel.visibilityEvents.postValue(ProfileViewModel.Visibility.HIDE)
    }
}
