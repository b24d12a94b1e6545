package app.ui2

// Default no-op state change listener
val DefaultStateListener: (ItemChangeInfo) -> Unit = { }
