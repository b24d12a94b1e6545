/*
 * Holds one shared composable lambda that shows the text Next.
 */
package composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object PreviewSingletons {
    val previewContent: @Composable () -> Unit = { Text("Next") }
}
