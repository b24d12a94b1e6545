/*
 * Holds a parcelable pair of a category id and an optional URL that can be passed between Android
 * components. writeToParcel and CREATOR must read and write the fields in the same order: id
 * first, then url. Equality and hashing depend on both fields.
 */
package app.playback.model

import android.os.Parcel
import android.os.Parcelable
import app.model.BingeTrayItem

data class BingePlaybackCategoryId(val id: String, val url: String?) : BingeTrayItem, Parcelable {

    override fun describeContents() = 0

    /**
     * The writes must stay in step with createFromParcel, which reads id and then url. Adding or
     * reordering a field on one side only would shift every value that follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is BingePlaybackCategoryId -> false
            id != other.id -> false
            url != other.url -> false
            else -> true
        }
    }

    /**
     * This follows the usual 31-multiplier scheme. A null url adds 0, so two instances with the
     * same id and a null url hash the same.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()

        result = 31 * result + (url?.hashCode() ?: 0)

        return result
    }

    override fun toString() = "BingePlaybackCategoryID(id=$id, url=$url)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BingePlaybackCategoryId> =
                object : Parcelable.Creator<BingePlaybackCategoryId> {
                    // id is declared non-null, so its slot always holds a string and the !! only
                    // fails if the parcel was not written by writeToParcel.
                    override fun createFromParcel(parcel: Parcel): BingePlaybackCategoryId =
                            BingePlaybackCategoryId(
                                    parcel.readString()!!,
                                    parcel.readString()
                            )

                    override fun newArray(size: Int): Array<BingePlaybackCategoryId?> = arrayOfNulls(size)
                }
    }
}
