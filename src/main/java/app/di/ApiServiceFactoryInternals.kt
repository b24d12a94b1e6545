/*
 * Reads the player config from the factory's provider, runs the DRM feature check on it, and
 * returns its DRM config. A provider value of any other type fails at the cast before the check.
 */
package app.di

// The merged variant of ApiServiceFactory that names the player config of another version
// (player.PlayerConfig, features.PlayerFeature, found nowhere); moved aside from
// ApiServiceFactory.kt and kept out (excluded-sources.txt).

import features.PlayerFeature
import player.PlayerConfig

internal fun ApiServiceFactory.getMerged(): Any? {
    val playerConfig = provider.get() as PlayerConfig
    // Verification runs before the DRM config is returned; the provider must supply a
    // PlayerConfig here.
    PlayerFeature.DRM.verify(playerConfig)
    return playerConfig.drmConfig
}
