/*
 * Carries the status and message parsed from a failed profile response body.
 */
package app.auth

data class ProfileAPIException(
    val code: Int? = null,
    override val message: String? = null
) : Throwable()
