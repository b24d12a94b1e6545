package app.menu

/** The list's items as tray menu rows, the selected one marked. */
fun ItemList.menuItems(): List<VideoCategoryUiModel> = getItems().map { VideoCategoryUiModel(it, it == selectedItem) }
