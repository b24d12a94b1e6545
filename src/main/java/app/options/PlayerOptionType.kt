/*
 * Plain enum of player tray options with no fields of its own.
 */
package app.options

/** The options that the player's option tray can offer. */
enum class PlayerOptionType {
    QUALITY_OPTIONS,
    CLOSED_CAPTIONS,
    DIAGNOSTICS
}
