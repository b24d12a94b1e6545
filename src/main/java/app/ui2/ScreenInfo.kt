package app.ui2

/** The screen facts that UiUtils builds once; no caller reads a member of it yet. */
class ScreenInfo
