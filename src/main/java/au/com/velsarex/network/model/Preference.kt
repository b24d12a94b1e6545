/*
 * Holds a single forceAds flag and makes it Parcelable by hand, packing the boolean into one int.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Preference(
    @Json(name = "forceAds")
    val forceAds: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Preference> {
        override fun createFromParcel(parcel: Parcel): Preference {
            // Any nonzero int reads back as true, which matches the 1 or 0 that writeToParcel
            // writes.
            return Preference(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Preference?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (forceAds) 1 else 0)
    }
}
