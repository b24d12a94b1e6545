package app.playback

import au.com.velsarex.network.model.AdAPIContentModel
import playback2.AdBreak

/** Each avail of the ad tracking answer is one ad break, its times given in seconds. */
fun AdAPIContentModel.toAdGroups(): List<AdBreak.Group> = avails.orEmpty().map { avail ->
    AdBreak.Group(
        startTimeMs = ((avail.startTimeInSeconds ?: 0f) * 1000).toLong(),
        durationMs = ((avail.durationInSeconds ?: 0f) * 1000).toLong(),
        adDurationsMs = avail.ads.orEmpty().map { ((it.durationInSeconds ?: 0f) * 1000).toLong() }
    )
}
