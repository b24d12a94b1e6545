package app.layout

/** Which multi-view overlay is on screen over the players. */
enum class OverlayState { NO_OVERLAY, FULL_OVERLAY }

/** Whether the layout selector row shows. */
enum class LayoutSelectorMode { HIDDEN, DEFAULT }

/** One player on screen, or several. */
enum class MultiState { STANDARD_VIEW_STATE, MULTIVIEW_STATE }

/** The layout selector folded into the overlay, opened out over it, or gone. */
enum class ExpandState { DEFAULT, EXPANDED, HIDDEN }
