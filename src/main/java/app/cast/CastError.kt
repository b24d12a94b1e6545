package app.cast

/** A cast session failure, with the error code the session manager reports. */
class CastError(val code: Int)
