/*
 * Parcelable contract for objects identified only by a string id.
 */
package app.model

import android.os.Parcelable

/**
 * Same getId shape as VideoId, but with no label.
 */
interface BingeIdentifiable : Parcelable {
   val id: String
}
