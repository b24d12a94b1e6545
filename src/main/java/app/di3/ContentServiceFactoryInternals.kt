/*
 * Takes the player config from the factory's provider, checks its video section, and returns that
 * section. A check that throws stops the call before the return.
 */
package app.di3

// The merged branch of ContentServiceFactory that names the player config of another version
// (app.player.PlayerConfig, app.player.section.ConfigSection, found nowhere); moved aside from
// ContentServiceFactory.kt and kept out (excluded-sources.txt).

import app.player.PlayerConfig
import app.player.section.ConfigSection

internal fun ContentServiceFactory.getMerged(): Any? {
    val playerConfig = provider.get() as PlayerConfig
    // The video section is verified before it is returned.
    ConfigSection.VIDEO.verify(playerConfig)
    return playerConfig.video
}
