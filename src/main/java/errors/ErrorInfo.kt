package errors

/** A user-facing error message with the code reported beside it. */
data class ErrorInfo(val message: String, val code: String)
