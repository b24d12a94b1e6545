/*
 * Holds a name and value pair that Moshi can parse from JSON and that can be passed as a Parcel,
 * where both are written and read as two strings in the same order.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CastCrew(
    val name: String? = null,
    val value: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents() = 0

    /**
     * The companion object itself is the Creator; naming it CREATOR gives the class the static
     * CREATOR field that Android expects.
     */
    companion object CREATOR : Parcelable.Creator<CastCrew> {
        override fun createFromParcel(parcel: Parcel) = CastCrew(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CastCrew>(size)
    }
}
