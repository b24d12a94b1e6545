/*
 * Wraps one Int index as a data class that can be written to a Parcel and rebuilt from one, so two
 * keys with the same index are equal.
 */
package app.lazy

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
data class DefaultLazyKey(
    val index: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultLazyKey> = object : Parcelable.Creator<DefaultLazyKey> {
            // Reads back the single Int that writeToParcel wrote, in the same order.
            override fun createFromParcel(source: Parcel): DefaultLazyKey = DefaultLazyKey(source.readInt())
            override fun newArray(size: Int): Array<DefaultLazyKey?> = arrayOfNulls(size)
        }
    }
}
