/*
 * Holds an optional classification type and an optional string value, used both as a JSON model
 * and as a Parcelable.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import app.model.ClassificationType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassificationItem(
    val type: ClassificationType? = null,
    val value: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0/1 flag comes before the enum name so that null can be told apart, and the enum is
        // stored by name, not by ordinal.
        if (type != null) {
            out.writeInt(1)
            out.writeString(type.name)
        } else {
            out.writeInt(0)
        }
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassificationItem> = ClassificationItemCreator()
    }

    class ClassificationItemCreator : Parcelable.Creator<ClassificationItem> {
        /**
         * Reads in write order; valueOf throws IllegalArgumentException if the stored name matches
         * no ClassificationType constant.
         */
        override fun createFromParcel(parcel: Parcel) = ClassificationItem(
            if (parcel.readInt() == 0) null else ClassificationType.valueOf(parcel.readString()!!),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ClassificationItem>(size)
    }
}
