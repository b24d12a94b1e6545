package app.di5

import analytics.ValnoraManager
import player.PlayerConfig
import repository.BingeAdsRepository
import repository.BingeContentRepository
import repository.BingeSettingsRepository
import repository.PlaybackRepository

class PlayerConfigProvider(
    val module: ComponentModule,
    val playbackRepositoryProvider: qj.a_2<PlaybackRepository>,
    val contentRepositoryProvider: qj.a_2<BingeContentRepository>,
    val settingsRepositoryProvider: qj.a_2<BingeSettingsRepository>,
    val valnoraManagerProvider: qj.a_2<ValnoraManager>,
    val adsRepositoryProvider: qj.a_2<BingeAdsRepository>
) : qi.b_2<Any?> {

    override fun get(): Any? {
        val playbackRepository = playbackRepositoryProvider.get()
        val bingePlayerContentRepository = contentRepositoryProvider.get()
        val bingePlayerSettingsRepository = settingsRepositoryProvider.get()
        val valnoraManager = valnoraManagerProvider.get()
        val adsRepository = adsRepositoryProvider.get()
        // All dependencies are fetched before construction so a failing provider leaves no
        // half-filled config.
        val playerConfig = PlayerConfig(playbackRepository)
        // One content repository fills three roles, so replacing it must keep all three
        // interfaces.
        playerConfig.contentRepository = bingePlayerContentRepository
        playerConfig.contentSource = bingePlayerContentRepository
        playerConfig.contentLoader = bingePlayerContentRepository
        // The settings repository likewise backs four roles, including closed captions read by
        // Auth0ConfigProvider.
        playerConfig.settingsRepository = bingePlayerSettingsRepository
        playerConfig.playbackSettings = bingePlayerSettingsRepository
        playerConfig.closedCaptionsSettings = bingePlayerSettingsRepository
        playerConfig.userSettings = bingePlayerSettingsRepository
        playerConfig.valnoraManager = valnoraManager
        // Assigned again after the constructor so the property holds the same instance passed in.
        playerConfig.playbackRepository = playbackRepository
        playerConfig.adsRepository = adsRepository
        return playerConfig
    }
}
