package closedcaption

import app.model.CloseCaptionOption

/**
 * Class to wrap the [CloseCaptionOption] and base our selection off
 */
data class ClosedCaptionState(
    val closedCaptionOption: CloseCaptionOption,
    val selected: Boolean
) {
    /**
     * Replaces the data class toString; selected is printed as isSelected.
     */
    override fun toString(): String = "ClosedCaptionsState(closedCaptionOption=$closedCaptionOption, isSelected=$selected)"
}
