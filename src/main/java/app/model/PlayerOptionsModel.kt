/*
 * A titled player option reference whose Parcel form is the title string followed by the option
 * id's own string.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerOptionsModel(override val title: String, override val id: PlayerOptionID) : ItemRef, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // the id is written inline without a class marker, so createFromParcel reads it back
        // through PlayerOptionID's creator
        id.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<PlayerOptionsModel> {
        override fun createFromParcel(parcel: Parcel): PlayerOptionsModel {
            return PlayerOptionsModel(parcel.readString()!!, PlayerOptionID.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PlayerOptionsModel?> {
            return arrayOfNulls(size)
        }
    }
}
