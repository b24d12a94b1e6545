package app.model

/** Target of a click-through; ContentTypeAdapter maps the server's strings onto it. */
enum class ClickThroughType {
    VIDEO,
    ASSET,
    SHOW,
    SHOWS_ASSET,
    MOVIES_GENRE,
    SHOWS_GENRE,
    MOVIES_ASSET,
    COLLECTION,
    KIDS_GENRE,
    UNKNOWN
}
