/*
 * Casts the provider's value to PlayerConfig, validates it for the ad-tier layout mode, and
 * returns its ads repository. A value of any other type fails at the cast, before validation runs.
 */
package app.di5

// The merged binding of ServiceProvider that names the player config of another version
// (player.PlayerConfig, feature.LayoutSelectorMode, found nowhere); moved aside from
// ServiceProvider.kt and kept out (excluded-sources.txt).

import feature.LayoutSelectorMode
import player.PlayerConfig

internal fun ServiceProvider.getMerged(): Any? {
    val playerConfig = provider.get() as PlayerConfig
    // The config is validated for this layout mode before its ads repository is handed
    // out, so a failing check stops the binding.
    LayoutSelectorMode.AD_TIER.validate(playerConfig)
    return playerConfig.adsRepository
}
