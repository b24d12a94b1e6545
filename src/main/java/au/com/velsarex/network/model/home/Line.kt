/*
 * Line pairs an optional ImageSize with an optional text value. It is turned into JSON through
 * Moshi and passed through Android Parcels. writeToParcel and LineCreator must handle the same
 * fields in the same order for a round trip to rebuild the same Line.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.model.ImageSize

@JsonClass(generateAdapter = true)
data class Line(
    val size: ImageSize? = null,
    val value: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // An int flag comes before size so a null size can be detected on read. A present size
        // writes 1 followed by the enum constant's name.
        if (size == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(size.name)
        }
        writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Line> = LineCreator()
    }

    class LineCreator : Parcelable.Creator<Line> {
        override fun createFromParcel(parcel: Parcel) = Line(
            if (parcel.readInt() == 0) null else ImageSize.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Line?>(size)
    }
}
