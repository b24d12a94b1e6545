package playback2

/** Server-inserted ads, as the player places them on its timeline. */
class AdBreak {
    /** One ad break: where it starts in the stream, how long it lasts and its ads' lengths (ms). */
    data class Group(val startTimeMs: Long, val durationMs: Long, val adDurationsMs: List<Long>)
}
