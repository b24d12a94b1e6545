/*
 * Holds a standard-definition and a high-definition URL and writes both strings to a Parcel in a
 * fixed order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class BifModel(
    val bifSdUrl: String,
    val bifHdUrl: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<BifModel> {
        override fun createFromParcel(parcel: Parcel): BifModel {
            // The read order must match writeToParcel: the first string is bifSdUrl and the second
            // is bifHdUrl.
            return BifModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BifModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bifSdUrl)
        parcel.writeString(bifHdUrl)
    }
}
