/*
 * Carries a page of avails and a next token as a Parcelable. writeToParcel and createFromParcel
 * must agree on the field order: presence flag, size, each avail, then token.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Ad content holding the list of avails and the next token
 */
data class AdAPIContentModel(
    val avails: List<Avail>? = emptyList(),
    val nextToken: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null list; otherwise 1, the size and each avail follow
        if (avails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(avails.size)
            for (avail in avails) {
                // Each avail writes its fields inline with no class header, so reading must go
                // through Avail.CREATOR directly.
                avail.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(nextToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdAPIContentModel> {
        override fun createFromParcel(parcel: Parcel): AdAPIContentModel {
            // An empty list is written as flag 1 and size 0, so it comes back empty rather than
            // null.
            val avails = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Avail>(size)
                for (i in 0 until size) {
                    list.add(Avail.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // The token is read last because it was written after the avails.
            return AdAPIContentModel(avails, parcel.readString())
        }

        override fun newArray(size: Int): Array<AdAPIContentModel?> {
            return arrayOfNulls(size)
        }
    }
}
