package app.model

/** An entry of a tray's left-hand menu. */
interface LeftTrayItemModel : ItemRef
