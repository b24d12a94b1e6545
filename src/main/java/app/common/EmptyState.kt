/*
 * DEFAULT is read from AuthSessionManager when this object first loads, and never changes.
 */
package app.common

import app.auth3.AuthSessionManager

/**
 * What DispatchFunction(1) gives a step that failed: the token service credentials that hold
 * nothing, so that AuthInterceptor sends its request without a bearer token.
 */
object EmptyState {
    val DEFAULT = AuthSessionManager.EMPTY_CREDENTIALS
}
