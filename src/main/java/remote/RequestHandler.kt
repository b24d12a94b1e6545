/*
 * callRemote takes the client and an untyped callback. The @Throws lets Java callers catch the
 * RemoteException a remote call can raise.
 */
package remote

import android.os.RemoteException
import remoteapi.RemoteApi

/**
 * Runs one remote call through a client and reports its result to the callback.
 */
interface RequestHandler {
    @Throws(RemoteException::class)
    fun callRemote(session: RemoteApi.RemoteRequest, callback: Any)
}
