/*
 * Thrown for a blank access token on save (no argument) or to wrap a failed token renewal
 * (Throwable).
 */
package app.tokens

class CredentialsException : RuntimeException {
    constructor() : super("Exception while saving credentials. Credentials must have valid accessToken value", null)
    constructor(e: Throwable) : super("An error occurred while trying to renew the Token Service Credentials.", e)
}
