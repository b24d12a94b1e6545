/*
 * Holds descriptive metadata of a video, such as live state, show, season and headline text, and
 * parcels it by hand. Booleans travel as ints, strings go in declaration order, and the optional
 * player event params go last behind an int presence flag, which the creator mirrors field for
 * field. Changing the order on one side shifts every later read on the other.
 */
package app.playback.model

import android.os.Parcel
import android.os.Parcelable
import au.com.velsarex.network.model.PlayerEventRequestApiModel
import app.model.VideoMetadata

/**
 * BingeVideoMetadataModel.
 */

data class BingeVideoMetadataModel(
    val isLive: Boolean,
    val assetType: String,
    val assetPublishDate: String,
    val show: String,
    val season: String,
    val episodeTitle: String,
    val genre: String,
    val playbackType: String,
    val platformName: String,
    val isCastUpNextEnabled: Boolean,
    val infoText: String,
    val headLineText: String,
    val headLineTagText: String,
    val linearProviderLogoUrl: String,
    val titleTextSize: String,
    val isFeatureFilm: Boolean,
    val playerEventParams: PlayerEventRequestApiModel?
) : VideoMetadata, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int, with true as 1 and false as 0; the creator treats any
        // non-zero value as true.
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeString(assetType)
        parcel.writeString(assetPublishDate)
        parcel.writeString(show)
        parcel.writeString(season)
        parcel.writeString(episodeTitle)
        parcel.writeString(genre)
        parcel.writeString(playbackType)
        parcel.writeString(platformName)
        parcel.writeInt(if (isCastUpNextEnabled) 1 else 0)
        parcel.writeString(infoText)
        parcel.writeString(headLineText)
        parcel.writeString(headLineTagText)
        parcel.writeString(linearProviderLogoUrl)
        parcel.writeString(titleTextSize)
        parcel.writeInt(if (isFeatureFilm) 1 else 0)
        // Presence flag followed by the optional player event params
        if (playerEventParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The params write their own fields into the same parcel right after the flag, so the
            // creator must pass this parcel to the params' creator at exactly this position.
            playerEventParams.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BingeVideoMetadataModel> {
        override fun createFromParcel(parcel: Parcel): BingeVideoMetadataModel {
            // Reads follow the write order exactly: the second int read is isCastUpNextEnabled
            // because it sits after platformName in both methods. A presence flag of 0 yields null
            // params without reading further.
            return BingeVideoMetadataModel(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PlayerEventRequestApiModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<BingeVideoMetadataModel?> {
            return arrayOfNulls(size)
        }
    }
}
