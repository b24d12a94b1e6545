/*
 * Parcelable menu model for player options and the selected option, which defaults to the first
 * option, or null when none exist. getMenuItems hands both to o_2.m. Parcelling writes the option
 * count, each option in order, then the selection, and createFromParcel must read them back in
 * exactly that order.
 */
package app.menu

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.widget.o_2
import app.model.ItemRef

data class PlayerOptionsMenuUIModel(
    val optionList: List<ItemRef> = emptyList(),
    override val selectedItem: ItemRef? = optionList.firstOrNull(),
) : MenuUiModel, Parcelable {
    override fun getMenuItems(): ArrayList<ItemRef> =
        o_2.m(optionList, selectedItem)

    //region Parcelable

    companion object CREATOR : Parcelable.Creator<PlayerOptionsMenuUIModel> {
        override fun createFromParcel(parcel: Parcel): PlayerOptionsMenuUIModel {
            val optionListSize = parcel.readInt()
            val optionList = ArrayList<ItemRef>(optionListSize).apply {
                for (index in 0 until optionListSize) {
                    // A null entry in the parcel fails this non-null assertion and throws.
                    add(parcel.readParcelable<ItemRef>(PlayerOptionsMenuUIModel::class.java.classLoader)!!)
                }
            }

            // The selection is passed explicitly, so a null selection survives restoring instead
            // of defaulting to the first option.
            return PlayerOptionsMenuUIModel(
                optionList = optionList,
                selectedItem = parcel.readParcelable(PlayerOptionsMenuUIModel::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<PlayerOptionsMenuUIModel?> =
            arrayOfNulls<PlayerOptionsMenuUIModel?>(size)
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

            writeParcelable(
                selectedItem,
                flags
            )
        }
    }

    //endregion
}
