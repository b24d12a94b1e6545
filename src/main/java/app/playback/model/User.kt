/*
 * Holds a user's account details as five strings and makes them Parcelable, so a User can be
 * written to and rebuilt from an Android Parcel.
 */
package app.playback.model

import android.os.Parcel
import android.os.Parcelable

data class User(
    val id: String,
    val type: String,
    val quality: String,
    val accountStatus: String,
    val subAccountStatus: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = UserCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order. createFromParcel reads them back in the same order
     * and throws on any null, so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(quality)
        out.writeString(accountStatus)
        out.writeString(subAccountStatus)
    }

    class UserCreator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
