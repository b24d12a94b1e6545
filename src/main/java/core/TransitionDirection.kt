/*
 * Two constants; the enum carries no data beyond its name and ordinal.
 */
package core

/** The way the focused tile slides when focus moves along a row. */
enum class TransitionDirection {
    FORWARDS,
    BACKWARDS
}
