/*
 * Wraps the device flow settings with the interval for refreshing the config itself, and parcels
 * both by writing the long first and then the DeviceFlow fields inline.
 */
package au.com.velsarex.network.model.deviceflow

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceFlowConfig(
    @Json(name = "configRefreshIntervalInSeconds") val configRefreshInterval: Long,
    val deviceFlow: DeviceFlow
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(configRefreshInterval)
        // Written inline, not as a nested parcelable, so createFromParcel must read the long first
        // and then call DeviceFlow.CREATOR directly.
        deviceFlow.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeviceFlowConfig> {
        override fun createFromParcel(parcel: Parcel) = DeviceFlowConfig(
            parcel.readLong(),
            DeviceFlow.CREATOR.createFromParcel(parcel)
        )
        override fun newArray(size: Int): Array<DeviceFlowConfig?> = arrayOfNulls(size)
    }

}
