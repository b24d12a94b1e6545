package app.profile

class HideProgressAction(
    private val viewModel: ProfileViewModel
) : vi.a_2 {

    override fun run() {
        // Hides the progress indicator when the stream ends.
        viewModel.visibilityEvents.i(ProfileViewModel.Visibility.HIDE)
    }
}
