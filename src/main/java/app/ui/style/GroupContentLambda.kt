package app.ui.style

import androidx.compose.runtime.Composable

/**
 * Content that renders the root group of [content] with default properties;
 * the two size arguments are not used.
 */
fun groupContentLambda(content: GroupImage): @Composable (Float, Float) -> Unit =
    { _, _ ->
        GroupRenderer.renderGroup(
            group = content.group,
        )
    }
