/*
 * Holds seven flags for the player view (playback position, top and bottom trays, full screen,
 * casting, double height and animation) and saves them to a Parcel. Each flag is written as one
 * int, 1 for true and 0 for false. createFromParcel reads the seven ints back in the same order
 * and passes them to the constructor, so adding, removing or reordering a flag needs the same
 * change in both methods.
 */
package playback.state

import android.os.Parcel
import android.os.Parcelable

/**
 * With the defaults, playbackPositionTop and animate are on and every other flag is off.
 */
data class PlayerViewState(
    val playbackPositionTop: Boolean = true
, val bottomTrayShown: Boolean = false,
    val topTrayShown: Boolean = false, val isFullScreen : Boolean = false,
    val isCasting : Boolean = false, val isDoubleHeight : Boolean = false, val animate: Boolean = true
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "VideoPlayerViewState(playbackPositionTop=" + playbackPositionTop +
            ", bottomTrayShown=" + bottomTrayShown + ", topTrayShown=" + topTrayShown +
            ", isFullScreen=" + isFullScreen + ", isCasting=" + isCasting +
            ", isDoubleHeight=" + isDoubleHeight + ", animate=" + animate + ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: full screen while casting, with the other defaults, writes 1, 0, 0, 1, 1, 0, 1.
        parcel.writeInt(if (playbackPositionTop) 1 else 0)
        parcel.writeInt(if (bottomTrayShown) 1 else 0)
        parcel.writeInt(if (topTrayShown) 1 else 0)
        parcel.writeInt(if (isFullScreen) 1 else 0)
        parcel.writeInt(if (isCasting) 1 else 0)
        parcel.writeInt(if (isDoubleHeight) 1 else 0)
        parcel.writeInt(if (animate) 1 else 0)

    }

    companion object CREATOR : Parcelable.Creator<PlayerViewState> {
        override fun createFromParcel(parcel: Parcel): PlayerViewState {
            // Any non-zero int reads as true, so only 0 gives false.
            val playbackPositionTop = parcel.readInt() != 0
            val bottomTrayShown = parcel.readInt() != 0
            val topTrayShown = parcel.readInt() != 0
            val isFullScreen = parcel.readInt() != 0
            val isCasting = parcel.readInt() != 0
            val isDoubleHeight = parcel.readInt() != 0
            val animate = parcel.readInt() != 0
            // Arguments are positional and must follow the constructor's parameter order, which
            // matches the write order.
            return  PlayerViewState(
                playbackPositionTop,
                bottomTrayShown,
                topTrayShown,
                isFullScreen,
                isCasting,
                isDoubleHeight, animate)
        }

        override fun newArray(size: Int): Array<PlayerViewState?> {
            return arrayOfNulls(size)
        }
    }
}
