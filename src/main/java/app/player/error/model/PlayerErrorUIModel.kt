/*
 * Immutable UI state for the player's error. The title is an AnnotatedString, so it can carry
 * styled spans, while the description stays plain text.
 */
package app.player.error.model

import androidx.compose.ui.text.AnnotatedString

/**
 * What the player's error content shows: its layout, the error's title and its description.
 */
data class PlayerErrorUIModel(
    val style: ErrorLayout,
    val title: AnnotatedString,
    val description: String
)

/**
 * SIMPLE shows the title alone; DETAILED adds a heading above it and the description below.
 */
enum class ErrorLayout {
    SIMPLE,
    DETAILED
}
