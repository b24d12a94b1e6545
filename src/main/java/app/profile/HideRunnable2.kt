package app.profile

/**
 * Hide action
 *
 * @property viewModel       ProfileViewModel profileViewModel
 */
class HideRunnable2(
    private val viewModel: ProfileViewModel
) : vi.a_2 {

	override fun run() {
		// Posts HIDE through the single-shot visibility event, so only one observer gets it.
		viewModel.visibilityEvents.i(ProfileViewModel.Visibility.HIDE)
	}

}
