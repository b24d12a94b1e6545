/*
 * Holds a titled time span of a given type and carries it across Android Parcels, with
 * createFromParcel reading fields back in the same order writeToParcel writes them.
 */
package au.com.velsarex.network.player.model

import android.os.Parcel
import android.os.Parcelable

data class Marker(
    val title: String,
    val type: String,
    val startTime: Float,
    val endTime: Float
): Parcelable {

    /**
     * Only the two known type values map to a skip label; any other type gives an empty string.
     */
    val ctaTitle: String get() = when (type) {
        "intro-titles" -> "Skip Intro"
        "re-cap" -> "Skip Recap"
        else -> ""
    }

    companion object CREATOR : Parcelable.Creator<Marker> {

        override fun createFromParcel(parcel: Parcel) = with(parcel) { Marker(
            readString()!!,
            readString()!!,
            readFloat(),
            readFloat(),
        )}

        override fun newArray(size: Int): Array<Marker?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(title)
        writeString(type)
        writeFloat(startTime)
        writeFloat(endTime)
    }

}
