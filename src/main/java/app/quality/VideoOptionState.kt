/*
 * State of one quality row: its option, whether it is selected, and whether it can be chosen.
 */
package app.quality

import app.model.QualityOption

data class VideoOptionState(
    val quality: QualityOption,
    val isSelected: Boolean,
    val isEnabled: Boolean
)
