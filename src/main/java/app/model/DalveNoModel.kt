/*
 * Holds four optional display values and writes them to a Parcel in a fixed order, with a presence
 * flag before the timer.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class DalveNoModel(
    val iconUrl: String? = null,
    val timerSeconds: Long? = null,
    val copy: String? = null,
    val buttonLabel: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DalveNoModel> {
        override fun createFromParcel(parcel: Parcel): DalveNoModel = with(parcel) {
            DalveNoModel(
                readString(),
                if (readInt() != 0) readLong() else null,
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<DalveNoModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)

        // Writing only the flag for null keeps the layout in step with createFromParcel, which
        // skips readLong when it sees 0.
        if (timerSeconds != null) {
            parcel.writeInt(1)
            parcel.writeLong(timerSeconds)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(copy)
        parcel.writeString(buttonLabel)
    }
}
