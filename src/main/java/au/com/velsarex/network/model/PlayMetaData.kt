/*
 * Holds playback metadata for one asset. Moshi decodes it from JSON, and Android passes it between
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must touch the fields in
 * exactly the same order, because the parcel carries no names. Nullable numbers, the markers list
 * and isLive each get an int presence flag before their value. Strings rely on writeString and
 * readString to carry null themselves. Each marker is written by its own writeToParcel and read
 * back through Marker.CREATOR.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayMetaData(
    val startTime: Float?,
    val endTime: Float?,
    val duration: Float?,
    val transmissionTime: String?,
    val assetId: String?,
    val assetType: String?,
    val assetTitle: String?,
    val categoryId: String?,
    val channel: String?,
    val episodeTitle: String?,
    val season: String?,
    val title: String?,
    val tvShow: String?,
    val profileId: String?,
    val videoAsset: String?,
    val markers: List<Marker>?,
    val isLive: Boolean? = false
) : Parcelable {

    /**
     * The write order here is the parcel format. A field added or moved here must move to the same
     * position in createFromParcel. Otherwise every later read shifts and takes bytes meant for
     * another field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value.
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(startTime)
        }
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(endTime)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(duration)
        }
        parcel.writeString(transmissionTime)
        parcel.writeString(assetId)
        parcel.writeString(assetType)
        parcel.writeString(assetTitle)
        parcel.writeString(categoryId)
        parcel.writeString(channel)
        parcel.writeString(episodeTitle)
        parcel.writeString(season)
        parcel.writeString(title)
        parcel.writeString(tvShow)
        parcel.writeString(profileId)
        parcel.writeString(videoAsset)
        // Layout is the flag, then the count, then each marker's body back to back with no
        // per-element flag. Two markers write 1, 2, body, body, while an empty list writes 1, 0.
        if (markers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(markers.size)
            for (marker in markers) {
                marker.writeToParcel(parcel, flags)
            }
        }
        // isLive takes two ints, a presence flag and then 1 for true or 0 for false, so a null
        // isLive stays distinct from false across the parcel.
        if (isLive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLive) 1 else 0)
        }
    }

    /**
     * Returning 0 reports no special contents, such as file descriptors, in this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayMetaData> {
        override fun createFromParcel(parcel: Parcel): PlayMetaData {
            // Arguments are positional and match the write order above. A presence flag of 0 gives
            // null without reading a value, exactly as the writer skipped one.
            return PlayMetaData(
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The count written before the marker bodies serves both as the list's initial
                    // capacity and as the number of markers to read.
                    val size = parcel.readInt()
                    ArrayList<Marker>(size).apply {
                        repeat(size) { add(Marker.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Returns an all-null array of the requested length for the platform to fill.
         */
        override fun newArray(size: Int): Array<PlayMetaData?> {
            return arrayOfNulls(size)
        }
    }
}
