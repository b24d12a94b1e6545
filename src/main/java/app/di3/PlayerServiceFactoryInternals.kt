/*
 * Casts the provider's value to PlayerConfig and runs the HUD section check. The caller gets
 * nothing back, so only the check, and any exception it throws, has an effect.
 */
package app.di3

// The merged branch of PlayerServiceFactory that names the player config of another version
// (app.player.PlayerConfig, app.player.section.ConfigSection, found nowhere); moved aside from
// PlayerServiceFactory.kt and kept out (excluded-sources.txt).

import app.player.PlayerConfig
import app.player.section.ConfigSection

internal fun PlayerServiceFactory.getMerged(): Any? {
    val playerConfig = provider.get() as PlayerConfig
    ConfigSection.HUD.verify(playerConfig)
    // The HUD branch only verifies the section and always returns null.
    return null
}
