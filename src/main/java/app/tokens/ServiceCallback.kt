/*
 * A generic two-way callback, typed by its result and its error, for token-service requests.
 */
package app.tokens

/**
 * Receives the outcome of a token-service request: the credentials, or the error.
 */
interface ServiceCallback<T, E : Throwable> {
    fun onSuccess(tokenServiceCredentials: T)

    fun onError(tokenServiceException: E)
}
