/*
 * Each constant keeps the server's lowercase hyphenated string; for example, SHOWS_ASSET carries
 * shows-asset. TypedScreen exposes one of these for each screen.
 */
package app.model

/** Target of a click-through, with the server's string for it as [value]; ContentTypeAdapter maps the server's strings onto it. */
enum class ClickThroughType(val value: String) {
    VIDEO("video"),
    ASSET("asset"),
    SHOW("show"),
    SHOWS_ASSET("shows-asset"),
    MOVIES_GENRE("movies-genre"),
    SHOWS_GENRE("shows-genre"),
    MOVIES_ASSET("movies-asset"),
    COLLECTION("collection"),
    KIDS_GENRE("kids-genre"),
    UNKNOWN("unknown")
}
