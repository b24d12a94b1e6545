/*
 * When invoked, marks the splash as shown on the fragment's view model.
 */
package app.splash

class LoadedSignalAction(
    val fragment: SplashFragment
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.splashShown.value = true
    }
}
