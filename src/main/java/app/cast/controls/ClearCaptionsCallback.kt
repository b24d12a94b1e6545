/*
 * Logs a warning when a clear-captions media request returns a status code above zero; results
 * with a code of zero or below are not logged.
 */
package app.cast.controls

import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import timber.log.Timber

class ClearCaptionsCallback : ResultCallback<RemoteMediaClient.MediaChannelResult> {

    override fun onResult(event: RemoteMediaClient.MediaChannelResult) {
        if (event.status.statusCode > 0) {
            Timber.w("Clear Closed Captions option failed with status code: ${event.status.statusCode}")
        }
    }
}
