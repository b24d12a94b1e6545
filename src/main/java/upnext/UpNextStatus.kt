/*
 * The three states of a next-video load, as carried in UpNextResult.
 */
package upnext

/**
 * Where loading the next video stands.
 */
enum class UpNextStatus {
    LOADING,
    SUCCESS,
    ERROR
}
