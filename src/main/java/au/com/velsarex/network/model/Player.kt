/*
 * Carries a player's name and version, both non-null, with JSON keys set by @Json. Its Parcel
 * support writes and reads the two strings in the same order.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Player(
    @Json(name = "name") val name: String,
    @Json(name = "version") val version: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(version)
    }

    companion object CREATOR : Parcelable.Creator<Player> {
        /**
         * The !! asserts that each read is non-null. This holds for parcels written by
         * writeToParcel, because both properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel): Player {
            return Player(
                name = parcel.readString()!!,
                version = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Player?> {
            return arrayOfNulls(size)
        }
    }
}
