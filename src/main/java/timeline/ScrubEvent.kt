/*
 * Start carries no data, so one shared object stands for it.
 */
package timeline

/** The viewer scrubbing the time bar: it starts, then seeks to a position. */
sealed class ScrubEvent {
    object Start : ScrubEvent()

    data class Seek(val position: Long) : ScrubEvent()
}
