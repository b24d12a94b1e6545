/*
 * For kind 1, takes a loaded Home to its panels, with an empty list when panels is null, and posts
 * them to carousels before passing them on. Any other kind returns the input unchanged.
 */
package app.details

import au.com.velsarex.network.model.home.Home
import io.reactivex.functions.Function

/**
 * A step of the details load; [kind] 1 takes the loaded page to its carousels, which the view
 * model keeps as the page's carousels.
 */
class SwitchFunction(private val viewModel: HomeViewModel, private val kind: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any = when (kind) {
        // postValue works from any thread, which matters because an Rx step may run off the main
        // thread.
        1 -> (input as Home).panels.orEmpty().also { viewModel.carousels.postValue(it) }
        else -> input
    }
}
