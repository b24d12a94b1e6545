/*
 * Describes a button with an optional name, type and active state, decoded from JSON and sent
 * through Android parcels. Each nullable non-string field is written as a presence int, 1 or 0,
 * followed by its value only when present, and createFromParcel reads them back in that same
 * sequence.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import app.model.ButtonType

@JsonClass(generateAdapter = true)
data class Button(
    val name: String? = null,
    val type: ButtonType? = null,
    val active: Boolean? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Example: type null and active true write name, 0, 1, 1.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (active) 1 else 0)
        }
    }

    @Suppress("UNUSED")
    override fun describeContents(): Int {
        return 0
    }

    @Suppress("UNUSED", "MemberVisibilityCanBePrivate")
    companion object CREATOR : Parcelable.Creator<Button> {
        override fun createFromParcel(parcel: Parcel): Button {
            return Button(
                parcel.readString(),
                if (parcel.readInt() != 0) ButtonType.valueOf(parcel.readString()!!) else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<Button?> {
            return arrayOfNulls(size)
        }
    }
}
