/*
 * Carries the URL, status code, body text and message of a failed authenticated call.
 */
package app.auth

import java.io.IOException

data class AuthInterceptorException(
    val url: String? = null,
    val code: Int? = null,
    val body: String? = null,
    override val message: String? = null,
    override val cause: Throwable? = null
): IOException(message, cause)
