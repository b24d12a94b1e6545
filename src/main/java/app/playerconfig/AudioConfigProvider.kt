/*
 * Supplies the AudioConfig held by the PlayerConfig the injected provider returns;
 * checkNotNullFromProvides throws NullPointerException if it is null, so callers never receive
 * null.
 */
package app.playerconfig

import androidx.activity.result.c_2
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class AudioConfigProvider(
        private val activityRegistry: c_2,
        private val playerConfigProvider: Provider<PlayerConfig>
) : Factory<AudioConfig> {
    override fun get(): AudioConfig {
        val playerConfig = playerConfigProvider.get()
        val audioConfig = playerConfig.audioConfig
        Preconditions.checkNotNullFromProvides(audioConfig)
        return audioConfig
    }
}
