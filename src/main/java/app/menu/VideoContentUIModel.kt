/*
 * Wraps a video with its optional multi-view index and playing flag.
 */
package app.menu

import app.model.VideoContentModel

data class VideoContentUIModel(
    val videoContentModel: VideoContentModel,
    val multiViewIndex: Int?,
    val isCurrentPlaying: Boolean
)
