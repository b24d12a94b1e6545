/*
 * Each item replaces the published media state; the value is set directly, so accept must run on
 * the main thread.
 */
package castmedia

import app.cast.CastMediaItem
import au.com.velsarex.cast.CastManager
import io.reactivex.functions.Consumer

/** Publishes the content found on the receiver as the cast manager's media state. */
class ContentConsumer(private val castManager: CastManager) : Consumer<CastMediaItem> {
    override fun accept(item: CastMediaItem) {
        castManager.mediaStateLiveData.value = item
    }
}
