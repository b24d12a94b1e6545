/*
 * Holds one player event request (an optional interval, a target uri and an optional body) and
 * makes it Parcelable by hand, while Moshi builds its JSON adapter. writeToParcel and CREATOR must
 * agree on field order and on the int flag written before each nullable non-string field.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Request model for a player event request.
 */
@JsonClass(generateAdapter = true)
data class PlayerEventRequestApiModel(
    val eventInterval: Long?,
    val uri: String?,
    val body: PlayerEventRequestBody?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PlayerEventRequestApiModel> {
        override fun createFromParcel(parcel: Parcel): PlayerEventRequestApiModel {
            // Reads in the same order writeToParcel wrote; a 0 flag means the value was null, so
            // no long or body data follows it and none may be read.
            return PlayerEventRequestApiModel(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PlayerEventRequestBody.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<PlayerEventRequestApiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (eventInterval == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(eventInterval)
        }
        parcel.writeString(uri)
        if (body == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            body.writeToParcel(parcel, flags)
        }
    }
}
