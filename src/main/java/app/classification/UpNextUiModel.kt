/*
 * Pairs the next video with the current one, which may be absent.
 */
package app.classification

import app.model.NextVideoModel
import app.model.VideoContentModel

data class UpNextUiModel(
    val nextVideo: NextVideoModel,
    val currentVideo: VideoContentModel?
)
