/*
 * Holds the Widevine licence URL read from the JSON key com.widevine.alpha, with Moshi generating
 * its adapter. It passes between Android components as a Parcelable that writes and reads the one
 * nullable string.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DRMLicence(@param:Json(name = "com.widevine.alpha") val drmUrl: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(drmUrl)
    }

    companion object CREATOR : Parcelable.Creator<DRMLicence> {
        override fun createFromParcel(parcel: Parcel): DRMLicence {
            return DRMLicence(parcel.readString())
        }

        override fun newArray(size: Int): Array<DRMLicence?> {
            return arrayOfNulls(size)
        }
    }
}
