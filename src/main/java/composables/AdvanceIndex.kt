/*
 * Steps state to the next index of options and wraps after the last: with 3 options, 2 becomes 0.
 */
package composables

import androidx.compose.runtime.MutableState

class AdvanceIndex(private val state: MutableState<Int>, private val options: Array<Any>) : () -> Unit {
    override fun invoke() {
        state.value = (state.value + 1) % options.size
    }
}
