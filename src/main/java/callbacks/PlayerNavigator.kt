package callbacks

/** The navigator role of screens that start playback (the player activity, from a click-through). */
interface PlayerNavigator
