/*
 * Plain enum of image sizes with no fields of its own.
 */
package app.model

/** Size of a line's image; ImageSizeAdapter maps the server's strings onto it. */
enum class ImageSize {
    SMALL,
    MEDIUM,
    LARGE,
    UNKNOWN
}
