/*
 * Looks up the client through the shared CastContext on every call, so the result is null whenever
 * no cast session is current.
 */
package castutil

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** Reaches the remote media client of the current cast session. */
object RemoteMediaHelper {

    fun getRemoteMediaClient(context: Context): RemoteMediaClient? =
        CastContext.getSharedInstance(context).sessionManager.currentCastSession?.remoteMediaClient

    /** Registers [callback] once: a resumed session hands the same listener in again. */
    fun registerCallback(client: RemoteMediaClient, callback: RemoteMediaClient.Callback) {
        // The order matters: reversed, the callback would end up unregistered.
        client.unregisterCallback(callback)
        client.registerCallback(callback)
    }
}
