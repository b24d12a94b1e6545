/*
 * Bundles one asset's playback details, streams, event parameters and markers, and flattens them
 * into a Parcel. Each nullable field is preceded by an int flag (0 absent, 1 present), and lists
 * also by their size, so createFromParcel must read in exactly the order writeToParcel writes.
 */
package au.com.velsarex.network.player.model

import android.os.Parcel
import android.os.Parcelable

data class PlayData(
    val assetId: String,
    val assetTitle: String,
    val categoryId: String,
    val duration: String,
    val isLive: Boolean,
    val isDrmProtected: Boolean,
    val recommendedStream: PlayStream?,
    var alternativeStreams: List<PlayStream>?,
    val playerEventRequest: PlayerEventParams,
    val markers: List<Marker>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PlayData> {
        /**
         * Booleans are stored as ints, so any nonzero value reads back as true.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            PlayData(
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readInt() != 0,
                readInt() != 0,
                if (readInt() == 0) null else PlayStream.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else mutableListOf<PlayStream>().apply {
                    // The size int is read once as the range bound, then that many records follow;
                    // for example, a size of 2 reads two PlayStream entries.
                    for (i in 0 until parcel.readInt()) add(PlayStream.CREATOR.createFromParcel(this@with))
                },
                PlayerEventParams.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else mutableListOf<Marker>().apply {
                    for (i in 0 until parcel.readInt()) add(Marker.CREATOR.createFromParcel(this@with))
                }
            )
        }

        override fun newArray(size: Int): Array<PlayData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        out.writeString(assetId)
        out.writeString(assetTitle)
        out.writeString(categoryId)
        out.writeString(duration)
        out.writeInt(if (isLive) 1 else 0)
        out.writeInt(if (isDrmProtected) 1 else 0)
        if (recommendedStream == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            recommendedStream.writeToParcel(out, flags)
        }
        // Copying the var into a local lets the null check smart-cast it, since the property
        // itself could change between check and use.
        val alternativeStreams = alternativeStreams
        if (alternativeStreams == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(alternativeStreams.size)
            alternativeStreams.forEach { it.writeToParcel(out, flags) }
        }
        // Written with no presence flag because the field is non-null, matching the unconditional
        // read in createFromParcel.
        playerEventRequest.writeToParcel(out, flags)
        if (markers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(markers.size)
            markers.forEach { it.writeToParcel(out, flags) }
        }
    }
}
