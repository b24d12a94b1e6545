/*
 * Describes the playback client and session as eighteen optional strings. The generated Moshi
 * adapter gives each missing JSON key the empty-string default, while an explicit null stays null.
 * The same fields pass through a Parcel by position, so writeToParcel and createFromParcel must
 * list them in identical order.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Client(
    val buildName: String? = "",
    val buildVersion: String? = "",
    val countryCode: String? = "",
    val deviceId: String? = "",
    val deviceOS: String? = "",
    val deviceType: String? = "",
    val drm: String? = "",
    val envPlatform: String? = "",
    val envVersion: String? = "",
    val pageUrl: String? = "",
    val platform: String? = "",
    val playerEvent: String? = "",
    val playerState: String? = "",
    val streamUrl: String? = "",
    val userAgent: String? = "",
    val videoFormat: String? = "",
    val videoProtocol: String? = "",
    val viewingSession: String? = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // writeString accepts null and readString returns it, so a null field comes back null. The
        // empty-string default applies only to arguments that are omitted, not to values read from
        // the Parcel.
        writeString(buildName)
        writeString(buildVersion)
        writeString(countryCode)
        writeString(deviceId)
        writeString(deviceOS)
        writeString(deviceType)
        writeString(drm)
        writeString(envPlatform)
        writeString(envVersion)
        writeString(pageUrl)
        writeString(platform)
        writeString(playerEvent)
        writeString(playerState)
        writeString(streamUrl)
        writeString(userAgent)
        writeString(videoFormat)
        writeString(videoProtocol)
        writeString(viewingSession)
    }

    companion object CREATOR : Parcelable.Creator<Client> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Arguments are positional, so inserting a field in only one of the two lists shifts
            // every later value into the wrong property; for example, deviceId would land in
            // deviceOS.
            Client(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<Client?> = arrayOfNulls(size)
    }
}
