/*
 * Converts quality choices in both directions between tray and storage.
 */
package app.model

import app.menu.toQuality
import app.video.VideoQuality

/** Maps the tray's quality options to the stored quality setting and back. */
object QualityMapper {
    fun toSetting(option: QualityOption): VideoQuality = option.toQuality()

    /**
     * Matches by constant name; null gives null, and a name that QualityOption lacks makes valueOf
     * throw.
     */
    fun fromSetting(quality: VideoQuality?): QualityOption? = quality?.let { QualityOption.valueOf(it.name) }
}
