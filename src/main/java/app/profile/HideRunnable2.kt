package app.profile

import io.reactivex.functions.Action

/**
 * Hide action
 *
 * @property viewModel       ProfileViewModel profileViewModel
 */
class HideRunnable2(
    private val viewModel: ProfileViewModel
) : Action {

	override fun run() {
		// Posts HIDE through the single-shot visibility event, so only one observer gets it.
		viewModel.visibilityEvents.postValue(ProfileViewModel.Visibility.HIDE)
	}

}
