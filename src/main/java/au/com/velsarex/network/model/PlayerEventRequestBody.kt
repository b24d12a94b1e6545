/*
 * Describes the body of a player event: string identifiers, a version list, log data, a timestamp
 * and optional nested client, progress and stream rule objects. Moshi turns it into JSON through a
 * generated adapter, and the hand-written Parcelable code copies it between Android components.
 * The parcel constructor must read fields in the same order, and with the same presence flags,
 * that writeToParcel writes them.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * The defaults ("" and an empty list) apply only when a parameter is left out, as the JSON adapter
 * does for missing keys; the parcel constructor passes all 11 arguments, so defaults never apply
 * there.
 */
@JsonClass(generateAdapter = true)
data class PlayerEventRequestBody(
    val eventName: String? = "",
    val originator: String? = "",
    val originatorId: String? = "",
    val subProfileId: String? = "",
    val versions: List<String>? = listOf(),
    val tenant: String? = "",
    val logData: String? = "",
    val client: Client? = null,
    val progress: Progress? = null,
    val timestamp: String? = "",
    val streamRules: StreamRules? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Client.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Progress.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<StreamRules>().createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventName)
        parcel.writeString(originator)
        parcel.writeString(originatorId)
        parcel.writeString(subProfileId)
        parcel.writeStringList(versions)
        parcel.writeString(tenant)
        parcel.writeString(logData)
        // Each nested object gets a 1 or 0 presence flag ahead of its data, while the strings and
        // the string list rely on the null marker that writeString and writeStringList write
        // themselves.
        if (client == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            client.writeToParcel(parcel, flags)
        }
        if (progress == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        parcel.writeString(timestamp)
        if (streamRules == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            streamRules.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlayerEventRequestBody> {
        override fun createFromParcel(parcel: Parcel): PlayerEventRequestBody {
            return PlayerEventRequestBody(parcel)
        }

        override fun newArray(size: Int): Array<PlayerEventRequestBody?> {
            return arrayOfNulls(size)
        }
    }
}
