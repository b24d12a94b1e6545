/*
 * Supplies the player.PlayerOptions held inside the injected PlayerConfig rather than the config
 * itself; checkNotNullFromProvides throws NullPointerException if the options are null, so
 * consumers never get null.
 */
package app.playerconfig

import androidx.activity.result.c_2
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import player.PlayerOptions

class PlayerConfigProvider(
        private val activityRegistry: c_2,
        private val playerConfigProvider: Provider<PlayerConfig>
) : Factory<PlayerOptions> {
    override fun get(): PlayerOptions {
        val playerConfig = playerConfigProvider.get()
        val playerOptions = playerConfig.playerOptions
        Preconditions.checkNotNullFromProvides(playerOptions)
        return playerOptions
    }
}
