/*
 * Takes the player config from the provider, validates it for the closed-captions layout mode, and
 * returns its closed-captions settings. If validation throws, no settings are returned.
 */
package app.di5

// The merged binding of Auth0ConfigProvider that names the player config of another version
// (player.PlayerConfig, feature.LayoutSelectorMode, found nowhere); moved aside from
// Auth0ConfigProvider.kt and kept out (excluded-sources.txt).

import feature.LayoutSelectorMode
import player.PlayerConfig

internal fun Auth0ConfigProvider.getMerged(): Any? {
    val playerConfig = provider.get() as PlayerConfig
    // Validation runs before the captions settings are returned; the settings object
    // is the same settings repository set on PlayerConfig.
    LayoutSelectorMode.CLOSED_CAPTIONS.validate(playerConfig)
    return playerConfig.closedCaptionsSettings
}
