package playback2

/**
 * Source of a stream's ad breaks for the playback UI view model.
 */
interface AdRepository
