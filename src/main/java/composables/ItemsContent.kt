package composables

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

object ItemsContent {
    // Shows one option at a time; the floating button moves on to the next one.
    @Composable
    inline operator fun invoke(title: String, description: String, options: Array<Any>) {
        // Remembered so the index survives recomposition and starts at the first option.
        val index = remember { mutableStateOf(0) }
        // Button and content share one state, so a click shows the next option.
        Scaffold(
            floatingActionButton = { CounterContent(index, options) },
            content = { LabeledContent(title, description, options, index) }
        )
    }
}
