/*
 * Wraps one integer offset as a parcelable credit marker, the same shape as CreditMarkerModel.
 * writeToParcel stores only the offset, and the creator rebuilds it from a single readInt.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class FallbackCreditMarkerModel(val offset: Int = 0) : Parcelable, CreditMarker {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(offset)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FallbackCreditMarkerModel> = FallbackCreditMarkerModelCreator

        object FallbackCreditMarkerModelCreator : Parcelable.Creator<FallbackCreditMarkerModel> {
            override fun createFromParcel(parcel: Parcel): FallbackCreditMarkerModel {
                // Must read exactly what writeToParcel wrote: one int and nothing more.
                return FallbackCreditMarkerModel(parcel.readInt())
            }

            override fun newArray(size: Int): Array<FallbackCreditMarkerModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
