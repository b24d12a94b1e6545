package remoteapi

/**
 * Calls that run on a remote (bound) service.
 */
interface RemoteApi {
    /**
     * A client that a remote call goes through.
     */
    interface RemoteRequest
}
