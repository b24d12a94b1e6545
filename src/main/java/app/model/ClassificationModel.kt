/*
 * Holds a rating and a warning string and writes them to a Parcel in a fixed order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ClassificationModel(
    val rating: String,
    val warning: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ClassificationModel> {
        override fun createFromParcel(parcel: Parcel): ClassificationModel =
            with(parcel) { ClassificationModel(readString()!!, readString()!!) }

        override fun newArray(size: Int): Array<ClassificationModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rating)
        parcel.writeString(warning)
    }
}
