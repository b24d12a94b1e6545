/*
 * Declares four constants; their declaration order fixes their ordinals and the order of values().
 */
package castmodel

/** Where casting stands: available, a device chosen, or a session started or resumed on it. */
enum class CastState {
    ENABLED,
    DEVICE_SELECTED,
    SESSION_STARTED,
    SESSION_RESUMED
}
