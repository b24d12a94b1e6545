/*
 * Two values only, so a when over this type needs just these branches.
 */
package app.cast4

/**
 * Which cast controls a [CastControlSet] drives: the persistent mini bar or the expanded screen.
 */
enum class ControllerType {
    MINI_CONTROL,
    EXPANDED_CONTROL
}
