package app.layout

/** Which multi-view overlay is on screen over the players. */
enum class OverlayState { NO_OVERLAY, FULL_OVERLAY }

/** The layout selector folded into the overlay, opened out over it, or gone. */
enum class ExpandState { DEFAULT, EXPANDED, HIDDEN }

/** The layout selector's state goes by both names. */
typealias LayoutSelectorMode = ExpandState

/** One player on screen, several, or one of the several expanded to full screen. */
enum class MultiState { STANDARD_VIEW_STATE, MULTIVIEW_STATE, FULL_VIEW_STATE }

/** The view state goes by both names. */
typealias LayoutMode = MultiState
