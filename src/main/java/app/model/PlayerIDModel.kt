/*
 * Bundles the ids for a playing video with a captions flag and moves them through a Parcel; the
 * video id is required, while the category and channel may be null.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerIDModel(val videoID : VideoId, val categoryID : BingeTrayItem?, val channelID: BingeIdentifiable?, val hasCaptions: Boolean) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.videoID, flags)
        parcel.writeParcelable(this.categoryID, flags)
        parcel.writeParcelable(this.channelID, flags)
        // the Boolean goes in as an Int, 1 or 0, and is read back as true for any non-zero value
        parcel.writeInt(if(this.hasCaptions) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerIDModel> {
        override fun createFromParcel(parcel: Parcel): PlayerIDModel {
            // the !! makes a parcel with a null video id throw here, while the other two reads
            // keep null
            return PlayerIDModel(parcel.readParcelable<VideoId>(PlayerIDModel::class.java.classLoader)!!, parcel.readParcelable(PlayerIDModel::class.java.classLoader), parcel.readParcelable(PlayerIDModel::class.java.classLoader), (parcel.readInt() != 0))
        }

        override fun newArray(size: Int): Array<PlayerIDModel?> {
            return arrayOfNulls(size)
        }
    }
}
