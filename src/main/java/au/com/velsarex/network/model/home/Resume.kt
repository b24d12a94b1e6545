/*
 * Holds an optional percentage and label, which are decoded from JSON by ResumeJsonAdapter and
 * passed between Android components through a Parcel using CREATOR.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Resume(
    val percentage: Int? = null,
    val label: String? = null
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order: the flag, then the value only if the flag is
     * non-zero, then the label. So percentage 40 travels as 1, 40, and null travels as a lone 0.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            // A presence flag precedes the value
            if (percentage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(percentage)
            }
            writeString(label)
        }
    }

    class ResumeCreator : Parcelable.Creator<Resume> {
        override fun createFromParcel(parcel: Parcel): Resume {
            return Resume(parcel)
        }

        override fun newArray(size: Int): Array<Resume?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds the creator through this static field.
         */
        @JvmField
        val CREATOR = ResumeCreator()
    }
}
