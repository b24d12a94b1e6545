/*
 * Holds two required recommendation strings, which a generated adapter parses from JSON and which
 * pass between Android components as a Parcelable.
 */
package au.com.velsarex.network.model.home

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryInfo(
    val recommendationStatus: String,
    val recommendationContext: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel, where a null string read back
        // throws on the !! assertion.
        out.writeString(recommendationStatus)
        out.writeString(recommendationContext)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryInfo> = CategoryInfoCreator()
    }

    class CategoryInfoCreator : Parcelable.Creator<CategoryInfo> {
        override fun createFromParcel(parcel: Parcel) =
            CategoryInfo(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<CategoryInfo>(size)
    }
}
