/*
 * Ignores the refresh value itself. For kind 0 it pushes the current clickThroughTrigger value
 * into loadTrigger again, so the same page is loaded once more.
 */
package app.details

import androidx.lifecycle.Observer

/** [kind] 0: a refresh loads the current click-through again; before any click-through it does nothing. */
class RefreshObserver(private val viewModel: HomeViewModel, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> viewModel.clickThroughTrigger.value?.let { viewModel.loadTrigger.value = it }
            else -> Unit
        }
    }
}
