package callbacks

/** The navigator role of the search screen. */
interface SearchNavigator
