/*
 * Plain enum of content button kinds; it carries no server strings itself.
 */
package app.model

/** Kind of a content button; HomeActionAdapter maps the server's strings onto it. */
enum class ButtonType {
    MAIN,
    RESUME,
    START,
    COMINGSOON,
    WATCHLIST,
    LIVE,
    TRAILER,
    SURPRISEME,
    UNKNOWN
}
