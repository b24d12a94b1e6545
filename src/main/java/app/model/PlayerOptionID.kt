/*
 * Wraps a string id as a BingeTrayItem that can be written to and rebuilt from a Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerOptionID(val id: String) : BingeTrayItem {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<PlayerOptionID> {
        override fun createFromParcel(parcel: Parcel): PlayerOptionID {
            // the !! throws if the parcel holds a null string where the id was written
            return PlayerOptionID(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PlayerOptionID?> {
            return arrayOfNulls(size)
        }
    }
}
