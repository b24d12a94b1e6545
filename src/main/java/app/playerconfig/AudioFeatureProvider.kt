/*
 * Supplies the PlayerConfig's audioFeature, fetching a PlayerConfig on each get() and passing it
 * to FeatureKind.AUDIO.validate before the feature is read and returned.
 */
package app.playerconfig

import androidx.activity.result.c_2
import dagger.internal.Factory
import javax.inject.Provider

class AudioFeatureProvider(
        private val activityRegistry: c_2,
        private val playerConfigProvider: Provider<PlayerConfig>
) : Factory<AudioFeature> {
    override fun get(): AudioFeature {
        val playerConfig = playerConfigProvider.get()
        FeatureKind.AUDIO.validate(playerConfig)
        return playerConfig.audioFeature
    }
}
