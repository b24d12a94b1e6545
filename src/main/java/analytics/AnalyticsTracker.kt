package analytics

/**
 * Tracker of the playback UI's analytics events.
 */
interface AnalyticsTracker
