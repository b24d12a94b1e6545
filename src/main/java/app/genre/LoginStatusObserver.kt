/*
 * The emitted value is ignored. Kind 0 writes the currently selected genre into
 * loadTriggerLiveData again, and any other kind does nothing.
 */
package app.genre

import androidx.lifecycle.Observer

/** [kind] 0: a refresh loads the selected genre again; before a genre is selected it does nothing. */
class LoginStatusObserver(private val viewModel: GenreViewModel, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> viewModel.selectedGenre.value?.let { viewModel.loadTriggerLiveData.value = it }
            else -> Unit
        }
    }
}
