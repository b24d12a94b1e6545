/*
 * Holds three optional link strings that can be read from JSON through a generated Moshi adapter
 * and passed between Android components as a Parcelable. Both writeToParcel and createFromParcel
 * handle the strings in the order autoPlay, playback, related.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentLinks(
    val autoPlay: String? = null,
    val playback: String? = null,
    val related: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(autoPlay)
        parcel.writeString(playback)
        parcel.writeString(related)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentLinks> {
        /**
         * Reads in exactly the order writeToParcel wrote, so reordering either side would shift
         * values between fields.
         */
        override fun createFromParcel(parcel: Parcel): ContentLinks {
            return ContentLinks(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ContentLinks?> {
            return arrayOfNulls(size)
        }
    }
}
