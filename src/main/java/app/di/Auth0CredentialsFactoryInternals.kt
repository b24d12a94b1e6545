/*
 * Casts the provider's value to PlayerConfig and runs the key-moments feature check on it. The
 * call gives back nothing, so only the check, and any exception it throws, has an effect.
 */
package app.di

// The merged variant of Auth0CredentialsFactory that names the player config of another version
// (player.PlayerConfig, features.PlayerFeature, found nowhere); moved aside from
// Auth0CredentialsFactory.kt and kept out (excluded-sources.txt).

import features.PlayerFeature
import player.PlayerConfig

internal fun Auth0CredentialsFactory.getMerged(): Any? {
    val playerConfig = provider.get() as PlayerConfig
    PlayerFeature.KEY_MOMENTS.verify(playerConfig)
    // This branch only verifies the feature and always yields null.
    return null
}
