/*
 * Describes a device by id, type, brand and model, with JSON key names given by Moshi annotations.
 * It passes between Android components as a Parcelable.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Device(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "brand") val brand: String,
    @Json(name = "model") val model: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(brand)
        dest.writeString(model)
    }

    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            // Reads the strings in the order writeToParcel wrote them. Each must be non-null or
            // the !! throws, because all four properties are non-null.
            return Device(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
