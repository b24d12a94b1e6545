/*
 * Holds the codec and DRM name lists read from the JSON keys codecs and drm, and carries them
 * through a Parcel.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Capabilities(
    @Json(name = "codecs")
    val codecs: List<String>,
    @Json(name = "drm")
    val drm: List<String>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Written in the same order that createFromParcel reads them back.
        writeStringList(codecs)
        writeStringList(drm)
    }

    companion object CREATOR : Parcelable.Creator<Capabilities> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Capabilities(createStringArrayList()!!, createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<Capabilities?> = arrayOfNulls(size)
    }
}
