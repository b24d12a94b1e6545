package au.com.velsarex.network.player.model

/**
 * model related to event tracker
 *
 */
enum class PlayerEventType(val value: String) {
    /**
     * Value strings are wire names; BEACON is sent as "period".
     */
    START("str-start"),
    BEACON("period"),
    END("end"),
    ERROR("error")
}
