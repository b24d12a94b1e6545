/*
 * Holds three strings for a rate limit message, read from JSON and passed through a Parcel in
 * heading, text, ctaOkay order.
 */
package au.com.velsarex.network.model.deviceflow

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateLimit(
    val heading: String,
    val text: String,
    val ctaOkay: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(heading)
        parcel.writeString(text)
        parcel.writeString(ctaOkay)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RateLimit> {
        /**
         * Reads back in write order. The !! makes a null string in the parcel throw
         * NullPointerException rather than build a RateLimit with a null field.
         */
        override fun createFromParcel(parcel: Parcel) = RateLimit(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<RateLimit?> = arrayOfNulls(size)
    }

}
