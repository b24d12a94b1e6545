package upnext

/**
 * A next-video load: its status, the loaded data on success, the error on failure.
 */
data class UpNextResult<T>(val status: UpNextStatus, val data: T?, val error: Throwable?)
