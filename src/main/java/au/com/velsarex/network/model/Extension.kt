/*
 * Holds a content string and its type, both nullable with empty-string defaults. It passes between
 * Android components as a Parcelable that writes and reads the two strings in the same order and
 * keeps nulls.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

data class Extension(
    val content: String? = "",
    val type: String? = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<Extension> {
        override fun createFromParcel(parcel: Parcel): Extension {
            return Extension(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Extension?> {
            return arrayOfNulls(size)
        }
    }
}
