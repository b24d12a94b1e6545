/*
 * Reads the player config from the provider, runs the still-watching section check, then returns
 * the config's dalveNo value. A provider value of the wrong type fails at the cast.
 */
package app.di3

// The merged branch of ProfileServiceFactory that names the player config of another version
// (app.player.PlayerConfig, app.player.section.ConfigSection, found nowhere); moved aside from
// ProfileServiceFactory.kt and kept out (excluded-sources.txt).

import app.player.PlayerConfig
import app.player.section.ConfigSection

internal fun ProfileServiceFactory.getMerged(): Any? {
    val playerConfig = provider.get() as PlayerConfig
    // The section is checked before dalveNo is read and returned.
    ConfigSection.STILL_WATCHING.verify(playerConfig)
    return playerConfig.dalveNo
}
