/*
 * Each constant keeps the server's lowercase string in value.
 */
package app.model

/** How far a content was watched, as a click-through's resume state names it. */
enum class VideoProgress(val value: String) {
    RESUME("resume"),
    COMPLETED("completed"),
    EMPTY("")
}
