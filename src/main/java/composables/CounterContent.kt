/*
 * Shows an extended floating action button labeled by PreviewSingletons.previewContent; each click
 * moves index to the next option via AdvanceIndex, wrapping at the end.
 */
package composables

import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

object CounterContent {
    @Composable
    inline operator fun invoke(index: MutableState<Int>, options: Array<Any>) {
        ExtendedFloatingActionButton(
            text = PreviewSingletons.previewContent,
            onClick = AdvanceIndex(index, options)
        )
    }
}
