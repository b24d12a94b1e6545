/*
 * Parcelable menu model joining option and category lists with one selected item, which defaults
 * to the first category even when options exist; with no categories it is null. getMenuItems
 * passes the joined list and the selection to o_2.m. The parcel layout is option count and
 * options, then category count and categories, then the selected item, and createFromParcel reads
 * them back in that order.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.widget.o_2
import app.model.ItemRef

data class CombinedMenuUIModel(
    val optionList: List<ItemRef> = emptyList(),
    val categoryList: List<ItemRef> = emptyList(),
    override val selectedItem: ItemRef? = categoryList.firstOrNull()
) : MenuUiModel, Parcelable {
    override fun getMenuItems(): ArrayList<ItemRef> =
        o_2.m(
            categoryList.toMutableList().apply {
                addAll(optionList)
            },
            selectedItem
        )

    //region Parcelable

    companion object CREATOR : Parcelable.Creator<CombinedMenuUIModel> {
        override fun createFromParcel(parcel: Parcel): CombinedMenuUIModel {
            val optionListSize = parcel.readInt()
            val optionList = ArrayList<ItemRef>(optionListSize).apply {
                for (index in 0 until optionListSize) {
                    // A null entry in the parcel fails this non-null assertion.
                    add(parcel.readParcelable<ItemRef>(CombinedMenuUIModel::class.java.classLoader)!!)
                }
            }

            val categoryListSize = parcel.readInt()
            val categoryList =
                ArrayList<ItemRef>(categoryListSize).apply {
                    for (index in 0 until categoryListSize) {
                        add(parcel.readParcelable<ItemRef>(CombinedMenuUIModel::class.java.classLoader)!!)
                    }
                }

            // The selection read last is passed explicitly, so a null selection stays null after
            // restoring.
            return CombinedMenuUIModel(
                optionList = optionList,
                categoryList = categoryList,
                selectedItem = parcel.readParcelable(CombinedMenuUIModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CombinedMenuUIModel?> =
            arrayOfNulls<CombinedMenuUIModel?>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(optionList.size)
            optionList.forEach {
                writeParcelable(
                    it,
                    flags,
                )
            }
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
