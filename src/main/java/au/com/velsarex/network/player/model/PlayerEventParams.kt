/*
 * Bundles an event reporting interval, a target URI and the event payload into one Parcelable so
 * they can be passed together between Android components.
 */
package au.com.velsarex.network.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Player events body related model
 *
 */
data class PlayerEventParams(
    val eventInterval: Long,
    val uri: String,
    val body: PlayerEventPayload
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        PlayerEventPayload.CREATOR.createFromParcel(parcel)
    )

    /**
     * The payload is written inline with no null marker, matching the parcel constructor, which
     * reads it last through PlayerEventPayload.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(eventInterval)
        parcel.writeString(uri)
        body.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerEventParams> {
        override fun createFromParcel(parcel: Parcel): PlayerEventParams {
            return PlayerEventParams(parcel)
        }

        override fun newArray(size: Int): Array<PlayerEventParams?> {
            return arrayOfNulls(size)
        }
    }
}
