/*
 * Groups an optional list of related channels with a title and a tray id. It writes them to a
 * Parcel as a 1/0 list flag, then the element count, then each channel's own fields, then the
 * title and the id.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class RelatedChannelsCategoryModel(
    val categoryList: List<RelatedChannelModel>?,
    override val title: String,
    override val id: BingeTrayItem
) : ItemRef, Parcelable {
    companion object CREATOR : Parcelable.Creator<RelatedChannelsCategoryModel> {
        override fun createFromParcel(parcel: Parcel): RelatedChannelsCategoryModel {
            return RelatedChannelsCategoryModel(
                if (parcel.readInt() != 0) {
                    val count = parcel.readInt()
                    // The count read from the parcel presizes the list; for a count of 2, the loop
                    // reads two channels back to back.
                    ArrayList<RelatedChannelModel>(count).apply {
                        repeat(count) {
                            // Each element was written with writeToParcel, which adds no
                            // class-name header, so it must be read through the creator directly
                            // and not with readParcelable.
                            val channel = parcelableCreator<RelatedChannelModel>().createFromParcel(parcel)
                            add(channel)
                        }
                    }
                } else {
                    null
                },
                parcel.readString()!!,
                parcel.readParcelable(RelatedChannelsCategoryModel::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<RelatedChannelsCategoryModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (categoryList == null) {
            // A 0 flag with no count separates a null list from an empty one, which is written as
            // 1 followed by 0.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryList.size)
            categoryList.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(title)
        parcel.writeParcelable(id, flags)
    }

    override fun describeContents(): Int = 0
}
