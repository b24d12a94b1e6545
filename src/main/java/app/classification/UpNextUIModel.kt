package app.classification

import app.model.NextVideoModel
import app.model.VideoContentModel

/**
 * currentVideo is nullable, so a next video can be shown without a current one.
 */
data class UpNextUIModel(
    val nextVideo: NextVideoModel,
    val currentVideo: VideoContentModel?
)
