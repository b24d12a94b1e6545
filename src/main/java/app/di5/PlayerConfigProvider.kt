/*
 * Builds a PlayerConfig by resolving five repository and analytics providers and wiring the
 * results into its fields. A single content repository fills the three content roles and a single
 * settings repository fills the four settings roles, so those roles always share one object each.
 * Each call creates a new PlayerConfig.
 */
package app.di5

import analytics.ValnoraManager
import player.PlayerConfig
import repository.BingeAdsRepository
import repository.BingeContentRepository
import repository.BingeSettingsRepository
import repository.PlaybackRepository

class PlayerConfigProvider(
    val module: ComponentModule,
    val playbackRepositoryProvider: javax.inject.Provider<PlaybackRepository>,
    val contentRepositoryProvider: javax.inject.Provider<BingeContentRepository>,
    val settingsRepositoryProvider: javax.inject.Provider<BingeSettingsRepository>,
    val valnoraManagerProvider: javax.inject.Provider<ValnoraManager>,
    val adsRepositoryProvider: javax.inject.Provider<BingeAdsRepository>
) : dagger.internal.Factory<Any?> {

    override fun get(): Any? {
        // All providers are resolved before the config is built, so a failing provider aborts the
        // call before any PlayerConfig exists.
        val playbackRepository = playbackRepositoryProvider.get()
        val bingePlayerContentRepository = contentRepositoryProvider.get()
        val bingePlayerSettingsRepository = settingsRepositoryProvider.get()
        val valnoraManager = valnoraManagerProvider.get()
        val adsRepository = adsRepositoryProvider.get()
        val playerConfig = PlayerConfig(playbackRepository)
        playerConfig.contentRepository = bingePlayerContentRepository
        playerConfig.contentSource = bingePlayerContentRepository
        playerConfig.contentLoader = bingePlayerContentRepository
        playerConfig.settingsRepository = bingePlayerSettingsRepository
        playerConfig.playbackSettings = bingePlayerSettingsRepository
        playerConfig.closedCaptionsSettings = bingePlayerSettingsRepository
        playerConfig.userSettings = bingePlayerSettingsRepository
        playerConfig.valnoraManager = valnoraManager
        // The playback repository, already passed to the constructor, is assigned to this property
        // as well.
        playerConfig.playbackRepository = playbackRepository
        playerConfig.adsRepository = adsRepository
        return playerConfig
    }
}
