/*
 * Parcelable tray item reference: a structured id plus a display title.
 */
package app.model

import android.os.Parcelable

interface ItemRef : Parcelable {
   /**
    * The id is a BingeTrayItem object, not a String as in VideoId.
    */
   val id: BingeTrayItem

   val title: String
}
