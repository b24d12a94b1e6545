/*
 * Holds tray menu selections and their loaded data, and writes them to a Parcel so the state can
 * be restored; writeToParcel and CREATOR must agree on field order.
 */
package playback.state

import android.os.Parcel
import android.os.Parcelable
import app.menu.ItemList
import app.model.ItemRef

data class TrayMenuUiState(
    val selectedMenuItem: ItemRef? = null,
    val selectedSubMenuItem: ItemRef? = null,
    val menuData: Outcome<ItemList> = Outcome.Idle,
    val subMenuData: Outcome<ItemList>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the four fields in declaration order; createFromParcel reads them back in that same
     * order, so reordering either side breaks restore.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(selectedMenuItem, flags)
        out.writeParcelable(selectedSubMenuItem, flags)
        out.writeParcelable(menuData, flags)
        out.writeParcelable(subMenuData, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrayMenuUiState> = object : Parcelable.Creator<TrayMenuUiState> {
            override fun createFromParcel(parcel: Parcel): TrayMenuUiState {
                return TrayMenuUiState(
                    selectedMenuItem = parcel.readParcelable(TrayMenuUiState::class.java.classLoader),
                    selectedSubMenuItem = parcel.readParcelable(TrayMenuUiState::class.java.classLoader),
                    menuData = parcel.readParcelable<Outcome<ItemList>>(TrayMenuUiState::class.java.classLoader)!!,
                    subMenuData = parcel.readParcelable(TrayMenuUiState::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<TrayMenuUiState?> {
                return arrayOfNulls(size)
            }
        }
    }

}
