/*
 * Holds ad settings mapped from JSON by Moshi: an opt-out flag, ifa, its type and a nested
 * session. The same fields are parceled in a fixed order.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Ads(
    @Json(name = "optOut")
    val optOut: Boolean,
    @Json(name = "ifa")
    val ifa: String?,
    @Json(name = "ifaType")
    val ifaType: String?,
    @Json(name = "session")
    val session: Session
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no plain boolean write, so true is stored as 1 and false as 0. On reading,
        // any non-zero value counts as true.
        parcel.writeInt(if (optOut) 1 else 0)
        parcel.writeString(ifa)
        parcel.writeString(ifaType)
        // The session is written inline after the two strings. createFromParcel must read it last
        // through Session.CREATOR, or every field shifts.
        session.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ads> {
        override fun createFromParcel(parcel: Parcel): Ads {
            return Ads(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                Session.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Ads?> {
            return arrayOfNulls(size)
        }
    }
}
