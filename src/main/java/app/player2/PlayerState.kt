/*
 * Immutable snapshot of the player's play-when-ready flag and playback state, with
 * ready-and-paused and ready-and-playing checks, that can be written to a Parcel and rebuilt from
 * one.
 */
package app.player2

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.Player

/**
 * Class that represents the state of the ExoPlayer instance.
 */
internal data class PlayerState(
    val playWhenReady: Boolean,
    @Player.State val playbackState: Int
) : Parcelable {

    internal val isReadyAndPaused = playbackState == Player.STATE_READY && !playWhenReady

    internal val isReadyAndPlaying = playbackState == Player.STATE_READY && playWhenReady

    constructor() : this(
        playWhenReady = false,
        playbackState = Player.STATE_IDLE
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean is stored as 1 or 0 and read back as true for any nonzero value, and the
        // fields must be read in the order they are written.
        out.writeInt(if (playWhenReady) 1 else 0)
        out.writeInt(playbackState)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerState> = PlayerStateCreator()
    }

    class PlayerStateCreator : Parcelable.Creator<PlayerState> {
        override fun createFromParcel(src: Parcel): PlayerState =
             PlayerState(
                playWhenReady = src.readInt() != 0,
                playbackState = src.readInt()
            )

        override fun newArray(size: Int): Array<PlayerState?> =
            arrayOfNulls(size)
    }

}
