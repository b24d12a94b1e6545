/*
 * Supplies the PlayerConfig's diagnosticsFeature; each get() fetches a PlayerConfig and runs
 * FeatureKind.DIAGNOSTICS.validate on it first, so the feature is read only after that call
 * returns.
 */
package app.playerconfig

import androidx.activity.result.c_2
import dagger.internal.Factory
import javax.inject.Provider

class DiagnosticsFeatureProvider(
        private val activityRegistry: c_2,
        private val playerConfigProvider: Provider<PlayerConfig>
) : Factory<DiagnosticsFeature> {
    override fun get(): DiagnosticsFeature {
        val playerConfig = playerConfigProvider.get()
        FeatureKind.DIAGNOSTICS.validate(playerConfig)
        return playerConfig.diagnosticsFeature
    }
}
