/*
 * Holds a menu's category list plus its selected entry and writes itself to a Parcel as a count,
 * each category in order, then the selection. The nested creator reads the same fields in the same
 * order, rebuilding the list and passing the possibly-null selection straight to the constructor.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.widget.o_2
import app.model.ItemRef

/**
 * The [RelatedMenuUIModel] is an [ItemList] of [ItemRef] categories
 * together with the currently selected item.
 *
 * @property categoryList a [List] of [ItemRef] categories.
 * @property selectedItem the currently selected item, if any.
 *
 */
data class RelatedMenuUIModel(
    val categoryList: List<ItemRef>,
    override val selectedItem: ItemRef?
) : ItemList {
    /**
     * The no-argument form gives an empty list with nothing selected.
     */
    constructor() : this(emptyList(), null)

    override fun getItems(): ArrayList<ItemRef> = o_2.m(categoryList, selectedItem)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The count goes first so the reader knows how many entries precede the selection; two
            // categories write 2, A, B, then the selected item.
            writeInt(categoryList.size)
            categoryList.forEach { writeParcelable(it, flags) }
            writeParcelable(selectedItem, flags)
        }
    }

    class RelatedMenuUiModelCreator : Parcelable.Creator<RelatedMenuUIModel> {
        override fun createFromParcel(parcel: Parcel): RelatedMenuUIModel {
            val listSize = parcel.readInt()
            val categoryList = mutableListOf<ItemRef>()
            (0 until listSize).forEach { _ ->
                categoryList.add(
                    parcel.readParcelable<ItemRef>(
                        RelatedMenuUIModel::class.java.classLoader
                    )!!
                )
            }
            return RelatedMenuUIModel(
                categoryList,
                parcel.readParcelable(RelatedMenuUIModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<RelatedMenuUIModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up to rebuild this class
         * from a Parcel.
         */
        @JvmField
        val CREATOR = RelatedMenuUiModelCreator()
    }
}
