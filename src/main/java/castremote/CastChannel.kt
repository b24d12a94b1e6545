/*
 * sendCommand takes the session id explicitly, which may be null, and may throw RemoteException.
 */
package castremote

import android.os.RemoteException

/**
 * The cast service's command channel for one session.
 */
interface CastChannel {
    val sessionId: String?

    @Throws(RemoteException::class)
    fun sendCommand(sessionId: String?, command: Int)
}
