/*
 * Wraps one integer time value as a parcelable credit marker. writeToParcel stores only timeMS
 * with writeInt, and the creator rebuilds the marker from a single readInt, so both sides must
 * change together if a field is added.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class CreditMarkerModel(val timeMS: Int = 0) : Parcelable, CreditMarker {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(timeMS)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditMarkerModel> = CreditMarkerModelCreator

        object CreditMarkerModelCreator : Parcelable.Creator<CreditMarkerModel> {
            override fun createFromParcel(parcel: Parcel): CreditMarkerModel {
                // Reads the one int that writeToParcel wrote, so a parcel holding 1500 yields
                // CreditMarkerModel(1500).
                return CreditMarkerModel(parcel.readInt())
            }

            override fun newArray(size: Int): Array<CreditMarkerModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
