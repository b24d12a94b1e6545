/*
 * Carries the body of a play request for one asset, with Moshi field names for JSON and a
 * hand-written Parcelable form for passing it between Android components. The parcel constructor
 * reads the asset id and then each nested part in exactly the order writeToParcel writes them, so
 * the two must always change together.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import kotlinx.parcelize.parcelableCreator

data class PlayRequest(
    @Json(name = "assetId") val assetId: String,
    @Json(name = "device") var device: Device,
    @Json(name = "application") var application: Application,
    @Json(name = "os") var os: OS,
    @Json(name = "player") var player: Player,
    @Json(name = "capabilities") var capabilities: Capabilities,
    @Json(name = "ads") var ads: Ads,
    @Json(name = "preference") var preference: Preference,
) : Parcelable {
    /**
     * Must read in the same order as writeToParcel; readString()!! throws if the parcel holds a
     * null string at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Device.CREATOR.createFromParcel(parcel),
        Application.CREATOR.createFromParcel(parcel),
        parcelableCreator<OS>().createFromParcel(parcel),
        Player.CREATOR.createFromParcel(parcel),
        Capabilities.CREATOR.createFromParcel(parcel),
        Ads.CREATOR.createFromParcel(parcel),
        Preference.CREATOR.createFromParcel(parcel),
    )

    /**
     * Nested parts are written inline with no null marker, so each one's creator must read back
     * exactly what its writeToParcel writes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetId)
        device.writeToParcel(parcel, flags)
        application.writeToParcel(parcel, flags)
        os.writeToParcel(parcel, flags)
        player.writeToParcel(parcel, flags)
        capabilities.writeToParcel(parcel, flags)
        ads.writeToParcel(parcel, flags)
        preference.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayRequest> {
            override fun createFromParcel(parcel: Parcel): PlayRequest {
                return PlayRequest(parcel)
            }

            override fun newArray(size: Int): Array<PlayRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
