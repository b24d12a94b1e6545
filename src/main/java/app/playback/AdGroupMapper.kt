package app.playback

import app.model.AdGroup
import app.model.AdModel
import au.com.velsarex.network.model.AdAPIContentModel
import java.time.Duration

/** Each avail of the ad tracking answer that holds ads is one ad break; its ads' times are in seconds. */
fun AdAPIContentModel.toAdGroups(): List<AdGroup> = avails.orEmpty().mapNotNull { avail ->
    avail.ads.orEmpty().map { ad ->
        AdModel(
            startTime = Duration.ofMillis(((ad.startTimeInSeconds ?: 0f) * 1000).toLong()),
            duration = Duration.ofMillis(((ad.durationInSeconds ?: 0f) * 1000).toLong())
        )
    }.takeIf { it.isNotEmpty() }?.let { AdGroup(it) }
}
