/*
 * Parcelable with no fields. writeToParcel writes one int and createFromParcel reads one int back,
 * so reads stay aligned with writes. The value is discarded and a new instance is returned.
 */
package tv.tiles

import android.os.Parcel
import android.os.Parcelable

class SearchBarModel : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

    companion object CREATOR : Parcelable.Creator<SearchBarModel> {

        override fun createFromParcel(source: Parcel): SearchBarModel {
            source.readInt()
            return SearchBarModel()
        }

        override fun newArray(size: Int) = arrayOfNulls<SearchBarModel>(size)
    }
}
