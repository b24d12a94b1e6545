/*
 * Holds one playable stream's description, read from JSON by Moshi and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the thirteen
 * properties in the same order, because a Parcel carries no field names. Nullable Boolean, Int and
 * DRMLicence values each go after a presence flag.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayStream(
    val id: String?,
    val mediaFormat: String?,
    var mimeType: String?,
    var provider: String?,
    var urlProfile: String?,
    var codec: String?,
    var ssai: Boolean?,
    val manifest: String?,
    val adTrackingUrl: String?,
    val drm: Boolean? = false,
    val licenseAcquisitionUrl: DRMLicence? = null,
    val bitrate: Int?,
    val streamingFormat: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(mediaFormat)
        parcel.writeString(mimeType)
        parcel.writeString(provider)
        parcel.writeString(urlProfile)
        parcel.writeString(codec)
        // The presence flag comes first. Null writes only 0, false writes 1 then 0, and true
        // writes 1 then 1. The !! is needed because ssai is a var, so the null check does not
        // smart-cast it, unlike drm below.
        if (ssai == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ssai!!) 1 else 0)
        }
        parcel.writeString(manifest)
        parcel.writeString(adTrackingUrl)
        if (drm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (drm) 1 else 0)
        }
        // After its flag, the licence writes itself inline. createFromParcel reads it back at the
        // same position through DRMLicence.createFromParcel.
        if (licenseAcquisitionUrl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            licenseAcquisitionUrl.writeToParcel(parcel, flags)
        }
        if (bitrate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bitrate)
        }
        parcel.writeString(streamingFormat)
    }

    companion object CREATOR : Parcelable.Creator<PlayStream> {
        /**
         * Kotlin evaluates arguments left to right, so each flag's readInt is consumed before its
         * value, matching the write order. A flag of 0 yields null without reading any value.
         */
        override fun createFromParcel(parcel: Parcel): PlayStream {
            return PlayStream(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else DRMLicence.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PlayStream?> {
            return arrayOfNulls(size)
        }
    }
}
