/*
 * For kind 0, forwards each observed value into loadTrigger, and the cast lets null through. Any
 * other kind ignores the value.
 */
package app.details

import androidx.lifecycle.Observer
import au.com.velsarex.network.model.home.ClickThrough

/** Feeds the details load; [kind] 0 loads each new click-through. */
class LoadTriggerObserver(private val viewModel: HomeViewModel, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> viewModel.loadTrigger.value = value as ClickThrough?
            else -> Unit
        }
    }
}
