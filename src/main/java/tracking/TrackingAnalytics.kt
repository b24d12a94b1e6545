package tracking

/**
 * The analytics that the player screen reports its playback to.
 */
interface TrackingAnalytics
