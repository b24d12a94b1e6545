/*
 * Groups two Dagger factories: EmptyConfigProvider fetches a PlayerConfig and always yields null,
 * while PlayerKitConsumer builds a new PlaybackPresenter on every get() from freshly requested
 * PlaybackCallbacks and AudioPreferences, so no presenter instance is shared between calls.
 */
package app.playerconfig

import app.mivevan.PlaybackPresenter
import androidx.activity.result.c_2
import dagger.internal.Factory
import javax.inject.Provider
import player.PlaybackCallbacks

object PlayerProviderFactory {

    class EmptyConfigProvider(
            private val activityRegistry: c_2,
            private val playerConfigProvider: Provider<PlayerConfig>
    ) : Factory<Any?> {
        override fun get(): Any? {
            val playerConfig: PlayerConfig = playerConfigProvider.get()
            return null
        }
    }

    class PlayerKitConsumer(
            private val provideCallbacks: Provider<PlaybackCallbacks>,
            private val providePlayerContext: Provider<AudioPreferences>) : Factory<PlaybackPresenter> {

        override fun get(): PlaybackPresenter =
                PlaybackPresenter(provideCallbacks.get(), providePlayerContext.get())

    }
}
