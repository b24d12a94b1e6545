/*
 * removingAds subtracts the break time lying before a player position. withAds adds whole breaks,
 * earliest first, before a content position.
 */
package timeline

import app.model.AdGroup
import java.time.Duration

// A stream with server-side ads has the ad breaks in its timeline: these map between the player's
// position, ads included, and the content's position, ads left out.

/** The content position of this player position: the ad time before it is left out. */
fun Duration.removingAds(adGroups: List<AdGroup>): Duration {
    var content = this
    for (group in adGroups) {
        // Example: with breaks at 5–8 s and 12–14 s and the player at 13 s, 3 s and then the 1 s
        // already played of the second break are removed, giving 9 s.
        if (group.earliestStart >= this) continue
        val end = if (group.latestEnd < this) group.latestEnd else this
        content -= end - group.earliestStart
    }
    return content
}

/**
 * The player position of this content position: the ad breaks before it are added, and a break
 * that starts right at it plays.
 */
fun Duration.addingAds(adGroups: List<AdGroup>): Duration = withAds(adGroups, includeBreakAtPosition = false)

/** The player position to resume this content position at: a break that starts right at it is passed. */
fun Duration.resumeWithAds(adGroups: List<AdGroup>): Duration = withAds(adGroups, includeBreakAtPosition = true)

private fun Duration.withAds(adGroups: List<AdGroup>, includeBreakAtPosition: Boolean): Duration {
    var player = this
    for (group in adGroups.sortedBy { it.earliestStart }) {
        // Compared with the growing position: with the same breaks, content 10 s gives 13 s, then
        // 15 s. At content 5 s, addingAds gives 5 s and resumeWithAds gives 8 s.
        val before = if (includeBreakAtPosition) group.earliestStart <= player else group.earliestStart < player
        if (!before) break
        player += group.latestEnd - group.earliestStart
    }
    return player
}
