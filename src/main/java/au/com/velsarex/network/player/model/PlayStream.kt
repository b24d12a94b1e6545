/*
 * Describes one playable stream (identifier, bitrate, format name, manifest, CDN provider, MIME
 * type and URL profile) and carries it between Android components as a Parcelable. The isContent
 * checks and matchesCDN compare strings ignoring case, while the getMatches checks test membership
 * in the MediaFormats collections.
 */
package au.com.velsarex.network.player.model

import android.os.Parcel
import android.os.Parcelable

import media.MediaFormats

data class PlayStream (
    val id: String,
    val bitrate: Int,
    val mediaFormat: String,
    val manifest: PlayManifest,
    var provider: String,
    var mimeType: String,
    var urlProfile: String
) :  Parcelable{
    /**
     * Reads the fields in exactly the order writeToParcel writes them; the manifest is read
     * inline, so PlayManifest must consume only what its own writeToParcel produced.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        PlayManifest.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    fun getMatchesDrmMediaFormat(): Boolean {
        return MediaFormats.drmMediaFormats.contains(mediaFormat)
    }

    fun getMatchesMediaFormat(): Boolean {
        return MediaFormats.mediaFormats.contains(mediaFormat)
    }

    /**
     * Ignores case, so "DRM-DASH" also matches; the getMatches checks above leave the comparison
     * to the MediaFormats collections instead.
     */
    fun isContentDrmDash(): Boolean {
        return ("drm-dash".equals(mediaFormat, ignoreCase = true))
    }

    fun isContentHlsFmp4(): Boolean {
        return ("hls-fmp4".equals(mediaFormat, ignoreCase = true))
    }

    fun isContentHlsTs(): Boolean {
        return ("hls-ts".equals(mediaFormat, ignoreCase = true))
    }

    fun matchesCDN(cdn: String): Boolean {
        return provider.equals(cdn, ignoreCase = true)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(bitrate)
        parcel.writeString(mediaFormat)
        manifest.writeToParcel(parcel, flags)
        parcel.writeString(provider)
        parcel.writeString(mimeType)
        parcel.writeString(urlProfile)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayStream> {
        override fun createFromParcel(parcel: Parcel): PlayStream {
            return PlayStream(parcel)
        }

        override fun newArray(size: Int): Array<PlayStream?> {
            return arrayOfNulls(size)
        }
    }
}
