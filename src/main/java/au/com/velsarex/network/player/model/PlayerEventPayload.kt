/*
 * Holds the body of a player event report and refreshes its changing parts through update before
 * it is sent. update sets the originator, forwards the values to client and progress when they are
 * present, and stamps the current time. Parceling writes the strings and the version list first,
 * then puts an int flag before each optional nested object, with the timestamp between progress
 * and streamRules.
 */
package au.com.velsarex.network.player.model

import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PlayerEventPayload(
    private val eventName: String = "",
    private var originator: String = "",
    private val originatorId: String = "",
    private val subProfileId: String = "",
    private val versions: List<String> = listOf(),
    private val tenant: String = "",
    private val logData: String = "",
    private val client: Client? = null,
    private val progress: Progress? = null,
    private var timestamp: String = "",
    private val streamRules: StreamRules? = null
) : Parcelable {

    /**
     * An empty incoming originator falls back by device type: isTV true gives "android_tv" and
     * false gives "android_app", while a non-empty value is used as is. A missing client or
     * progress is skipped, not created.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun update(value: PlayerEventValues) {
        originator = when {
            value.originator.isEmpty() -> {
                if (value.isTV)
                    ANDROID_TV
                else
                    ANDROID_APP
            }
            else -> value.originator
        }
        this.client?.update(value)
        this.progress?.update(value)
        timestamp = PlayerEventValues.currentSystemTime()
    }

    /**
     * Each nullable object is preceded by an int flag: 0 means null and nothing more is read for
     * it, otherwise the object follows; the order must match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcelableCreator<Client>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<Progress>().createFromParcel(parcel),
        parcel.readString()!!,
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
        if (client == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            client.writeToParcel(parcel, flags)
        }
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progress.writeToParcel(parcel, flags)
        }
        // The timestamp sits between progress and streamRules, and the parcel constructor relies
        // on this position.
        parcel.writeString(timestamp)
        if (streamRules == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            streamRules.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerEventPayload> {
        /**
         * Default originator values that update uses when none is supplied.
         */
        const val ANDROID_APP = "android_app"
        const val ANDROID_TV = "android_tv"
        override fun createFromParcel(parcel: Parcel): PlayerEventPayload {
            return PlayerEventPayload(parcel)
        }

        override fun newArray(size: Int): Array<PlayerEventPayload?> {
            return arrayOfNulls(size)
        }
    }


}
