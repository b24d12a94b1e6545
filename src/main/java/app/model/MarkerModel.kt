/*
 * Describes a titled time span with start and end values, and lets it be passed through a Parcel.
 * Title, start and end are written in that order, and the creator reads them back in the same
 * order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class MarkerModel(
    val title: String = "",
    val startTimeMS: Int = 0,
    val endTimeMS: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel has no field names, so this order must match createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(startTimeMS)
        out.writeInt(endTimeMS)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarkerModel> = MarkerModelCreator

        object MarkerModelCreator : Parcelable.Creator<MarkerModel> {
            override fun createFromParcel(parcel: Parcel): MarkerModel {
                // readString()!! throws if a null string sits where the title is expected.
                // writeToParcel never writes one, because title is non-null.
                return MarkerModel(
                    title = parcel.readString()!!,
                    startTimeMS = parcel.readInt(),
                    endTimeMS = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MarkerModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
