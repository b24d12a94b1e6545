/*
 * Holds the playback details of one asset, with every field nullable, and is read from JSON by a
 * Moshi adapter. It also implements Parcelable by hand. writeToParcel writes the fields in
 * declaration order, and CREATOR.createFromParcel reads them back in exactly that order. Each
 * non-String field is preceded by an int presence flag: 0 means null and 1 means present. Adding
 * or reordering a field therefore means changing both sides the same way.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayData(
    val assetId: String?,
    val assetTitle: String?,
    val categoryId: String?,
    val duration: Float?,
    val isLive: Boolean?,
    val isDrmProtected: Boolean?,
    val recommendedStream: PlayStream?,
    val alternativeStreams: List<PlayStream>?,
    val playerEventRequest: PlayerEventRequestApiModel?,
    val markers: List<Marker>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayData> = object : Parcelable.Creator<PlayData> {
            override fun createFromParcel(parcel: Parcel): PlayData {
                // readString has its own null encoding, so these three String reads need no
                // presence flag.
                val assetId = parcel.readString()
                val assetTitle = parcel.readString()
                val categoryId = parcel.readString()
                // The first int is the presence flag, and the float is read only when that flag is
                // non-zero.
                val duration = if (parcel.readInt() == 0) null else parcel.readFloat()
                // A Boolean takes two ints, the flag and then the value: true travels as 1,1 and
                // false as 1,0, while null is a single 0 with no second int.
                val isLive = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isDrmProtected = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // The nested CREATOR reads from the current parcel position, so it must consume
                // exactly what PlayStream's writeToParcel wrote.
                val recommendedStream =
                    if (parcel.readInt() == 0) null else PlayStream.CREATOR.createFromParcel(parcel)
                // Lists are written as a size followed by the elements, without per-element null markers
                val alternativeStreams = if (parcel.readInt() == 0) null else {
                    // This count comes from writeToParcel and sets both the list's capacity and
                    // how many PlayStreams are read.
                    val size = parcel.readInt()
                    ArrayList<PlayStream>(size).apply {
                        repeat(size) { add(PlayStream.CREATOR.createFromParcel(parcel)) }
                    }
                }
                val playerEventRequest =
                    if (parcel.readInt() == 0) null else PlayerEventRequestApiModel.CREATOR.createFromParcel(parcel)
                val markers = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<Marker>(size).apply {
                        repeat(size) { add(Marker.CREATOR.createFromParcel(parcel)) }
                    }
                }
                return PlayData(
                    assetId,
                    assetTitle,
                    categoryId,
                    duration,
                    isLive,
                    isDrmProtected,
                    recommendedStream,
                    alternativeStreams,
                    playerEventRequest,
                    markers
                )
            }

            override fun newArray(size: Int): Array<PlayData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assetId)
        out.writeString(assetTitle)
        out.writeString(categoryId)
        // duration is a val already checked against null, so inside this branch it is smart-cast
        // to Float.
        if (duration == null) out.writeInt(0) else with(out) {
            writeInt(1)
            writeFloat(duration)
        }
        if (isLive == null) out.writeInt(0) else with(out) {
            writeInt(1)
            writeInt(if (isLive) 1 else 0)
        }
        if (isDrmProtected == null) out.writeInt(0) else with(out) {
            writeInt(1)
            writeInt(if (isDrmProtected) 1 else 0)
        }
        if (recommendedStream == null) out.writeInt(0) else with(out) {
            writeInt(1)
            recommendedStream.writeToParcel(out, flags)
        }
        // For two streams this writes 1, then 2, then each stream in order. An empty list writes
        // 1, 0 and reads back as an empty list, not as null.
        if (alternativeStreams == null) out.writeInt(0) else with(out) {
            writeInt(1)
            writeInt(alternativeStreams.size)
            for (stream in alternativeStreams) {
                stream.writeToParcel(out, flags)
            }
        }
        if (playerEventRequest == null) out.writeInt(0) else with(out) {
            writeInt(1)
            playerEventRequest.writeToParcel(out, flags)
        }
        if (markers == null) out.writeInt(0) else with(out) {
            writeInt(1)
            writeInt(markers.size)
            for (marker in markers) {
                marker.writeToParcel(out, flags)
            }
        }
    }
}
