/*
 * Dagger factory for an optional NullFeature: get() still fetches a PlayerConfig from its provider
 * but always returns null.
 */
package app.playerconfig

import androidx.activity.result.c_2
import dagger.internal.Factory
import javax.inject.Provider

class NullFeatureProvider(
        private val activityRegistry: c_2,
        private val playerConfigProvider: Provider<PlayerConfig>
) : Factory<NullFeature?> {
    override fun get(): NullFeature? {
        val playerConfig: PlayerConfig = playerConfigProvider.get()
        return null
    }
}
