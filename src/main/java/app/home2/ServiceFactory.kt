/*
 * Creates one kind of object per instance, chosen by id. The general constructor takes the id,
 * while the module constructor fixes it at 2. Each get() call reads its providers again and builds
 * new view models.
 */
package app.home2

import androidx.activity.result.c_2
import app.playback.HomeRepository
import ads.ui.PlaybackUiViewModel
import app.layout.LayoutSelectorMode
import app.media.PlaybackRepository
import app.player.PlayerConfig
import app.settings.PlaybackSettings
import rx.SchedulerProvider

/**
 * Factory whose [id] selects what [get] creates: the [HomeViewModel], the [PlaybackUiViewModel]
 * or the value of a player config set up for related videos.
 */
class ServiceFactory : qi.b_2 {
    private val id: Int
    /**
     * For ids 0 and 1 this must be a qj.a_2 provider. The module constructor stores a c_2 here,
     * which the id-2 branch never reads.
     */
    private val dependency: Any
    private val provider: qj.a_2

    constructor(provider: qj.a_2, dependencyProvider: qj.a_2, id: Int) {
        this.id = id
        this.provider = provider
        this.dependency = dependencyProvider
    }

    constructor(module: c_2, playerConfigProvider: qj.a_2) {
        id = 2
        dependency = module
        provider = playerConfigProvider
    }

    /**
     * Any id other than 0 or 1 takes the player-config branch.
     */
    override fun get(): Any? = when (id) {
        0 -> HomeViewModel(
            provider.get() as HomeRepository,
            (dependency as qj.a_2).get() as SchedulerProvider)
        1 -> PlaybackUiViewModel(
            provider.get() as PlaybackRepository,
            (dependency as qj.a_2).get() as PlaybackSettings)
        else -> {
            // The config from the provider is modified in place on every call, before its
            // layoutModeHolder is returned.
            val playerConfig = provider.get() as PlayerConfig
            LayoutSelectorMode.RELATED_VIDEOS.applyTo(playerConfig)
            playerConfig.layoutModeHolder
        }
    }
}
