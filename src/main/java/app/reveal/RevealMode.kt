/*
 * Tracks which reveal button has focus, which picks the description shown.
 */
package app.reveal

/** The reveal button that holds focus, whose description shows under the buttons; NONE when none does. */
enum class RevealMode {
    NONE,
    EXIT,
    SLOW_REVEAL,
    REVEAL_ALL
}
