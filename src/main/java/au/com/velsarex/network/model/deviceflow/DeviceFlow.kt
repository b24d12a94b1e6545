/*
 * Carries the device flow settings parsed from JSON and copies them through a Parcel, where the
 * nested Timeout and RateLimit write their fields inline into the same stream.
 */
package au.com.velsarex.network.model.deviceflow

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceFlow(
    val enabled: Boolean,
    @Json(name = "refreshIntervalInSeconds") val refreshInterval: Long,
    val timeout: Timeout,
    val rateLimit: RateLimit
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The read side must match this order exactly: flag, interval, Timeout's fields, then
        // RateLimit's. The flag is written as 1 or 0 and reads back true for any nonzero int.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeLong(refreshInterval)
        timeout.writeToParcel(parcel, flags)
        rateLimit.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeviceFlow> {
        override fun createFromParcel(parcel: Parcel) = DeviceFlow(
            parcel.readInt() != 0,
            parcel.readLong(),
            Timeout.CREATOR.createFromParcel(parcel),
            RateLimit.CREATOR.createFromParcel(parcel)
        )
        override fun newArray(size: Int): Array<DeviceFlow?> = arrayOfNulls(size)
    }

}
