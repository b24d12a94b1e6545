/*
 * Extension functions that switch on the dispatcher's kind and cast its target and input to match:
 * kind 1 builds loading live data, kind 3 builds playback live data, and other kinds walk a cursor
 * of dropped-event rows.
 */
package app.auth2

// The merged branches of CallbackDispatcher that name other versions and library internals (kind 1 a
// loading.LoadingViewModel, kind 3 a playback request's loader live data, the rest datatransport's
// SQLite event store (it also stood as the store's function type dc.s.a_2) and an ExoPlayer
// listener event's internals); moved aside from CallbackDispatcher.kt and kept out
// (excluded-sources.txt).

import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import app.model.MediaContent
import app.ui2.RxLiveData
import livedata.LoaderLiveData
import loader.LoadFunctionSource
import loading.LoadingViewModel
import playback.PlaybackLoadFunction
import app.player.PlaybackViewModel

/**
 * Returns the built live data for kinds 1 and 3 and null for the cursor case; a target or input of
 * the wrong type throws ClassCastException.
 */
internal fun CallbackDispatcher.applyMerged(input: Any): Any? = when (kind) {
        1 -> {
            target as LoadingViewModel
            input as Boolean?
            RxLiveData.Builder.create(true) { target.load() }
        }
        3 -> {
            // With no playback request the result is a new, empty MutableLiveData rather than
            // null, so observers always get a live data object.
            target as PlaybackViewModel
            input as MediaContent?
            target.playbackRequest?.let { request ->
                LoaderLiveData.from(LoadFunctionSource(PlaybackLoadFunction(request, input, target)))
            } ?: MutableLiveData<Any?>()
        }
        else -> {
            target as dc.s
            input as Cursor
            // Each row holds a drop count and its log source.
            while (input.moveToNext()) {
                // Column 0 is read as the count and column 1 as the log source, so the query must
                // select them in that order; an empty cursor does nothing.
                val count = input.getInt(0)
                val logSource = input.getString(1)
                target.g(count, ac.c_2.a_2.MAX_RETRIES_REACHED, logSource)
            }
            null
        }
}

/**
 * The listener is called with this dispatcher's target, not with the dispatcher itself.
 */
internal fun CallbackDispatcher.invoke(listener: Any) {
    target as he.s
    listener as hc.g1_2.c_2
    listener.w(target)
}
