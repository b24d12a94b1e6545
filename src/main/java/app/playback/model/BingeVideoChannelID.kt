/*
 * Wraps one channel id as a binge identifiable value that can cross a Parcel, with the id as its
 * only written field.
 */
package app.playback.model

import android.os.Parcel
import android.os.Parcelable
import app.model.BingeIdentifiable

/**
 * BingeVideoChannelID
 */
data class BingeVideoChannelID(
    override val id: String
) : BingeIdentifiable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BingeVideoChannelID> {
        override fun createFromParcel(parcel: Parcel): BingeVideoChannelID {
            // The id is read back with a non-null assertion, so a null string at this position
            // throws.
            return BingeVideoChannelID(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BingeVideoChannelID?> {
            return arrayOfNulls(size)
        }
    }
}
