/*
 * Holds whether contextual education is shown; visible unless set otherwise.
 */
package playback.state

data class ContextualEducationUiState(
    val visibility: Visibility = Visibility.VISIBLE,
) {
    enum class Visibility {
        VISIBLE,
        HIDDEN
    }
}
