/*
 * Maps each QualityOption to the VideoQuality of the same name; the when must cover every option.
 */
package app.menu

import app.model.QualityOption
import app.video.VideoQuality

internal fun QualityOption.toQuality(): VideoQuality =
    when (this) {
        QualityOption.UHD -> VideoQuality.UHD
        QualityOption.HD -> VideoQuality.HD
        QualityOption.SD -> VideoQuality.SD
    }
