/*
 * A menu supplies its entries through getMenuItems, and getItems returns them unchanged.
 */
package app.menu

import app.model.ItemRef

/**
 * A tray menu whose items are its menu entries.
 */
interface MenuUiModel : ItemList {
    fun getMenuItems(): ArrayList<ItemRef>

    override fun getItems(): ArrayList<ItemRef> = getMenuItems()
}
