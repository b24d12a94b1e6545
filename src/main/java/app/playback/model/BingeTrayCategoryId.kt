/*
 * Carries a category id and optional url as a binge tray item, writing id then url to a Parcel so
 * the creator reads them back in that order.
 */
package app.playback.model

import android.os.Parcel
import android.os.Parcelable
import app.model.BingeTrayItem

/**
 * Binge tray category ID
 */
data class BingeTrayCategoryId(
    val id: String,
    val url: String?
) : BingeTrayItem, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BingeTrayCategoryId> {
        override fun createFromParcel(parcel: Parcel): BingeTrayCategoryId {
            // A null id string in the parcel makes the assertion throw, while url is read as
            // nullable.
            return BingeTrayCategoryId(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BingeTrayCategoryId?> {
            return arrayOfNulls(size)
        }
    }
}
