package app.profile

class ProgressShowConsumer(
    private val viewModel: ProfileViewModel,
    private val kind: Int
) : vi.d_2<ti.b_2> {

    override fun accept(t: ti.b_2?) {
        // Every kind shows the progress indicator
        when (kind) {
            // Both branches emit SHOW, so kind has no effect here.
            0 -> viewModel.visibilityEvents.i(ProfileViewModel.Visibility.SHOW)
            else -> viewModel.visibilityEvents.i(ProfileViewModel.Visibility.SHOW)
        }
    }
}
