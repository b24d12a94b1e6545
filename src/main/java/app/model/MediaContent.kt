/*
 * Parcelable contract that keeps a video's own id apart from its content id.
 */
package app.model

import android.os.Parcelable

/** A playable video as the player knows it: its own id and the content id it plays. */
interface MediaContent : Parcelable {
    val id: String
    val contentId: String
}
