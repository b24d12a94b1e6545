package schedulers

/**
 * The schedulers the playback UI view model's work runs on.
 */
interface Schedulers
