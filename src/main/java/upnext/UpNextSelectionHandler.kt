/*
 * A single-method callback that can be called like a function with the chosen video.
 */
package upnext

import app.model.NextVideoModel

/**
 * Called with the next video when the viewer picks it from the up next tray.
 */
fun interface UpNextSelectionHandler {
    operator fun invoke(video: NextVideoModel)
}
