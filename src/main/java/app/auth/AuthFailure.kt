package app.auth

/** The server refused the signed-in user (HTTP 403): the error that sends a screen back to sign-in. */
class AuthFailure(message: String) : Exception(message)
