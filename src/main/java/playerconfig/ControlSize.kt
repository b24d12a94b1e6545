/*
 * Holds one constant, LARGE, the only size a config can carry.
 */
package playerconfig

/**
 * Size of the player's controls; ControllerViewConfig carries it and parcels it by name.
 */
enum class ControlSize {
    LARGE
}
