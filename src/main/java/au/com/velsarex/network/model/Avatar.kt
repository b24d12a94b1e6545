/*
 * Carries an avatar's numeric id and optional url through Android Parcels, writing and reading the
 * id first and then the url.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class Avatar(
    val id: Int,
    val url: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(url)
        return@with Unit
    }

    /**
     * Gives the numeric id as text, so 42 becomes "42".
     */
    val avatarId get() = id.toString()

    companion object CREATOR : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Avatar(
                id = readInt(),
                url = readString()
            )
        }

        override fun newArray(size: Int): Array<Avatar?> {
            return Array(size) { null }
        }
    }
}
