package app.profile

class HideLoadingAction(
    private val viewModel: ProfileViewModel
) : vi.a_2 {

    override fun run() {
        // Hides the loading indicator when the stream ends.
        viewModel.visibilityEvents.i(ProfileViewModel.Visibility.HIDE)
    }
}
