/*
 * Parcelable contract for a video reference: a string id and a label.
 */
package app.model

import android.os.Parcelable

/**
 * Both the id and the label are plain strings.
 */
interface VideoId : Parcelable {
   val id: String

   val label: String
}
