/*
 * Holds an asset's progress record, which is read from and written to JSON by ProgressJsonAdapter
 * and passed between Android components as a Parcel through writeToParcel and CREATOR. The parcel
 * layout is five strings, then a flag-prefixed Int, then a flag-prefixed nested VODPosition.
 * createFromParcel must read fields in exactly the order writeToParcel wrote them.
 */
package au.com.velsarex.network.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Progress(
        val assetId: String? = "",
        val categoryId: String? = "",
        val title: String? = "",
        val assetType: String? = "",
        val playbackType: String? = "",
        val eventNumber: Int? = 1,
        val vod: VODPosition? = null
) : Parcelable {

    /**
     * Strings go in directly because the parcel records null strings itself; the other two fields
     * get a leading Int flag, 0 for null and 1 for present. For example, eventNumber 3 writes 1
     * then 3, while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetId)
        parcel.writeString(categoryId)
        parcel.writeString(title)
        parcel.writeString(assetType)
        parcel.writeString(playbackType)
        if(eventNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(eventNumber)
        }
        if(vod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The VODPosition's fields are written inline into this same parcel, so they are read
            // back from the current position by its creator.
            vod.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Progress> {
        /**
         * Arguments are evaluated left to right, so each flag Int is read just before its value,
         * matching the write order; a parcelled null eventNumber comes back as null, not as the
         * default 1.
         */
        override fun createFromParcel(parcel: Parcel): Progress {
            return Progress(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) parcelableCreator<VODPosition>().createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<Progress?> {
            return arrayOfNulls(size)
        }
    }
}
