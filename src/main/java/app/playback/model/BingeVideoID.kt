/*
 * Identifies a video for playback with its origin and urls, exposing the id as the content id and
 * the origin as the label. The six fields are written in declaration order and the creator reads
 * them in that exact order, so both sides must change together.
 */
package app.playback.model

import android.os.Parcel
import android.os.Parcelable
import app.model.MediaContent
import app.model.VideoId

/**
 * Binge Video ID
 */
data class BingeVideoID(
    override val id: String,
    val origin: String,
    val relatedUrl: String,
    val hudUrl: String,
    val nextUrl: String?,
    val playbackType: String?
) : MediaContent, VideoId, Parcelable {

    override val contentId: String
        get() = id

    /** The video id's label is where playback starts (its origin: live, start or resume). */
    override val label: String
        get() = origin

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(origin)
        parcel.writeString(relatedUrl)
        parcel.writeString(hudUrl)
        parcel.writeString(nextUrl)
        parcel.writeString(playbackType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BingeVideoID> {
        override fun createFromParcel(parcel: Parcel): BingeVideoID {
            // id, origin, relatedUrl and hudUrl are asserted non-null; nextUrl and playbackType
            // may have been written as null and stay nullable.
            return BingeVideoID(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BingeVideoID?> {
            return arrayOfNulls(size)
        }
    }
}
