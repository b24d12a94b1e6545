/*
 * Supplies the PlayerConfig's queueFeature for the UP_NEXT kind, calling
 * FeatureKind.UP_NEXT.validate on each freshly fetched PlayerConfig before reading the feature.
 */
package app.playerconfig

import androidx.activity.result.c_2
import dagger.internal.Factory
import javax.inject.Provider

class UpNextFeatureProvider(
        private val activityRegistry: c_2,
        private val playerConfigProvider: Provider<PlayerConfig>
) : Factory<QueueFeature> {
    override fun get(): QueueFeature {
        val playerConfig = playerConfigProvider.get()
        FeatureKind.UP_NEXT.validate(playerConfig)
        return playerConfig.queueFeature
    }
}
