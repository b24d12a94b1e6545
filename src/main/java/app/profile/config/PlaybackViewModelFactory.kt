/*
 * Builds one of two objects on demand, chosen by which constructor made the factory: a
 * ProfileViewModel from four providers, or a PlaybackErrorMapper from three. Each constructor
 * fixes mode and fills the same three provider fields plus moduleOrProvider. get() then branches
 * on mode, pulls a value from each provider and casts it to the type that slot is meant to hold,
 * so every call constructs a fresh object.
 */
package app.profile.config

import androidx.activity.result.PlaybackModule
import app.config.DeviceConfigLoader
import app.drm.PlayerEventListener
import app.player.error.PlaybackErrorMapper
import app.playback.AppDataStore
import app.playback.ProfileManager
import inject.Factory
import playback2.PlaybackCallbacks
import playback2.PlaybackRepository
import provider.Provider2
import rx.SchedulerProvider

class PlaybackViewModelFactory : Factory {

    // 0 builds a ProfileViewModel, 1 builds a PlaybackErrorMapper
    val mode: Int

    // a provider in mode 0, the module in mode 1
    val moduleOrProvider: Any
    /**
     * These hold the AppDataStore, ProfileManager and DeviceConfigLoader providers in mode 0, and
     * the PlaybackRepository, PlaybackCallbacks and PlayerEventListener providers in mode 1.
     */
    val firstProvider: Provider2
    val secondProvider: Provider2
    val thirdProvider: Provider2

    constructor(
        appDataStorePrv: Provider2,
        profileManagerProvider: Provider2,
        configLoaderProvider: Provider2,
        schedulerProviderProvider: Provider2
    ) {
        mode = 0
        firstProvider = appDataStorePrv
        secondProvider = profileManagerProvider
        thirdProvider = configLoaderProvider
        // Mode 0 parks the scheduler provider in moduleOrProvider, and get() casts it back to
        // Provider2 before calling it.
        moduleOrProvider = schedulerProviderProvider
    }

    constructor(
        module: PlaybackModule,
        playbackRepositoryProvider: Provider2,
        playbackCallbacksProvider: Provider2,
        playerEventListenerProvider: Provider2
    ) {
        mode = 1
        moduleOrProvider = module
        firstProvider = playbackRepositoryProvider
        secondProvider = playbackCallbacksProvider
        thirdProvider = playerEventListenerProvider
    }

    override fun get(): Any {
        when (mode) {
            0 -> {
                // Each cast relies on the provider yielding the type expected for its slot; a
                // mismatch throws ClassCastException here rather than at construction.
                return ProfileViewModel(
                    firstProvider.get() as AppDataStore,
                    secondProvider.get() as ProfileManager,
                    thirdProvider.get() as DeviceConfigLoader,
                    (moduleOrProvider as Provider2).get() as SchedulerProvider
                )
            }

            else -> {
                // Any mode other than 0 lands here, so mode 1 needs no branch of its own.
                return PlaybackErrorMapper(
                    firstProvider.get() as PlaybackRepository,
                    secondProvider.get() as PlaybackCallbacks,
                    thirdProvider.get() as PlayerEventListener
                )
            }
        }
    }

}
