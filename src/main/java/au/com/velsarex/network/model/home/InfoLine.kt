/*
 * Holds four optional strings describing an info line and carries them through an Android Parcel.
 * writeToParcel writes them in a fixed order, and InfoLineCreator reads them back in that same
 * order.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoLine(
    val type: String? = null,
    val value: String? = null,
    val startTime: String? = null,
    val transmissionTime: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Parcel writes and reads null strings directly, so no presence flag is needed.
            writeString(type)
            writeString(value)
            writeString(startTime)
            writeString(transmissionTime)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InfoLine> = InfoLineCreator()
    }

    class InfoLineCreator : Parcelable.Creator<InfoLine> {
        override fun createFromParcel(parcel: Parcel): InfoLine {
            with(parcel) {
                return InfoLine(
                    type = readString(),
                    value = readString(),
                    startTime = readString(),
                    transmissionTime = readString()
                )
            }
        }

        /**
         * Parcel uses this when reading arrays of InfoLine, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<InfoLine?> {
            return arrayOfNulls(size)
        }
    }
}
