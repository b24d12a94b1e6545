/*
 * Shared contract for tray menus: parcelable items with an optional selection.
 */
package app.menu

import android.os.Parcelable
import app.model.ItemRef

/**
 * A tray menu's data: its items, with the one that is selected.
 */
interface ItemList : Parcelable {
    val selectedItem: ItemRef?

    fun getItems(): ArrayList<ItemRef>
}
