package app.analytics

/**
 * The player's analytics, handed to the playback view model.
 */
interface PlayerAnalytics
