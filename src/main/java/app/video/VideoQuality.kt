/*
 * Three quality levels, declared from highest to lowest.
 */
package app.video

/** The video qualities a quality option maps to (app.menu's toQuality). */
enum class VideoQuality {
    UHD,
    HD,
    SD
}
