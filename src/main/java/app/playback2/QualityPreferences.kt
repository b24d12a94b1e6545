/*
 * Reads and writes one stored quality; the read is nullable.
 */
package app.playback2

import app.video.VideoQuality

/**
 * The viewer's stored video quality setting.
 */
interface QualityPreferences {
    fun getQuality(): VideoQuality?

    fun setQuality(quality: VideoQuality)
}
