/*
 * Holds an optional active flag and title, which are decoded from JSON by TagLabelJsonAdapter and
 * passed between Android components through a Parcel using CREATOR.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagLabel(
    val active: Boolean? = null,
    val title: String? = null
) : Parcelable {
    /**
     * The Boolean travels as a presence flag followed by 1 or 0, so true is written as 1, 1. On
     * reading, any non-zero second int counts as true, and the reads must match writeToParcel's
     * order.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A presence flag precedes the value
            if (active == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (active) 1 else 0)
            }
            writeString(title)
        }
    }

    class TagLabelCreator : Parcelable.Creator<TagLabel> {
        override fun createFromParcel(parcel: Parcel): TagLabel {
            return TagLabel(parcel)
        }

        override fun newArray(size: Int): Array<TagLabel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds the creator through this static field.
         */
        @JvmField
        val CREATOR = TagLabelCreator()
    }

}
