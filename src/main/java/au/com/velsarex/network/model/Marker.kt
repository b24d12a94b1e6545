/*
 * Holds a titled, typed span with optional start and end times, parsed from JSON by Moshi and
 * passed between Android components as a Parcelable. writeToParcel and MarkerCreator must agree
 * field for field: two strings, then a presence flag before each float.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Marker(
    val title: String?,
    val type: String?,
    val startTime: Float?,
    val endTime: Float?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(type)

        // A leading 0/1 flag marks whether the nullable float follows
        if (startTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(startTime)
        }

        if (endTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(endTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Marker> = MarkerCreator()
    }

    class MarkerCreator : Parcelable.Creator<Marker> {
        /**
         * Reads in the exact order writeToParcel wrote; each readInt consumes the presence flag,
         * so a float is read only when the flag was 1.
         */
        override fun createFromParcel(parcel: Parcel): Marker = Marker(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat()
        )

        override fun newArray(size: Int): Array<Marker?> {
            return arrayOfNulls(size)
        }
    }
}
