/*
 * Adds a service accessor to RemoteApi's request type; its return is untyped.
 */
package castremote

import remoteapi.RemoteApi

/**
 * A client connected to the cast service.
 */
interface CastClient : RemoteApi.RemoteRequest {
    fun obtainService(): Any
}
