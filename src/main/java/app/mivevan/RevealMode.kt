/*
 * Plain two-value enum with no fields or behaviour of its own.
 */
package app.mivevan

/**
 * How key moment segments are revealed: up to the playing position, or all at once.
 */
enum class RevealMode {
    SLOW_REVEAL,
    REVEAL_ALL
}
