/*
 * Parcelable menu model holding channel categories and the selected one, which defaults to the
 * first category, or null for an empty list. getMenuItems hands both to o_2.m. writeToParcel and
 * createFromParcel share one layout: the list size, each item in order, then the selected item, so
 * changing either side alone breaks restoring.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.widget.o_2
import app.model.ItemRef

data class ChannelsMenuUIModel(
    val categoryList: List<ItemRef> = emptyList(),
    override val selectedItem: ItemRef? = categoryList.firstOrNull(),
) : MenuUiModel, Parcelable {
    override fun getMenuItems(): ArrayList<ItemRef> =
        o_2.m(categoryList, selectedItem)

    //region Parcelable

    companion object CREATOR : Parcelable.Creator<ChannelsMenuUIModel> {
        override fun createFromParcel(parcel: Parcel): ChannelsMenuUIModel {
            val categoryListSize = parcel.readInt()
            val categoryList =
                ArrayList<ItemRef>(categoryListSize).apply {
                    for (index in 0 until categoryListSize) {
                        // Entries are asserted non-null; a null entry in the parcel throws here.
                        add(parcel.readParcelable<ItemRef>(ChannelsMenuUIModel::class.java.classLoader)!!)
                    }
                }

            // Passing the read selection explicitly keeps a null selection null, rather than
            // defaulting to the first category.
            return ChannelsMenuUIModel(
                categoryList = categoryList,
                selectedItem = parcel.readParcelable(ChannelsMenuUIModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ChannelsMenuUIModel?> =
            arrayOfNulls<ChannelsMenuUIModel?>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(categoryList.size)

            categoryList.forEach {
                writeParcelable(
                    it,
                    flags,
                )
            }

            writeParcelable(
                selectedItem,
                flags
            )
        }
    }

    //endregion
}
