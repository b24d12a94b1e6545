package app.di3

import dagger.internal.Preconditions
import app.network.api.ProfileApi
import app.player.PlayerConfig
import app.player.section.ConfigSection
import retrofit2.Retrofit

/**
 * Index 0 expects the provider to give Retrofit, any other index a PlayerConfig; a mismatched
 * provider fails the cast.
 */
class ProfileServiceFactory(
    val module: Any,
    val provider: javax.inject.Provider<*>,
    val index: Int
) : dagger.internal.Factory<Any?> {

    // Index 0 creates the profile service, any other index reads the still-watching section.
    override fun get(): Any? {
        return if (index == 0) {
            val retrofit = provider.get() as Retrofit

            val _result = retrofit.create(ProfileApi::class.java)
            Preconditions.checkNotNullFromProvides(_result)
            _result
        } else {
            val playerConfig = provider.get() as PlayerConfig

            // The section is checked before dalveNo is read and returned.
            ConfigSection.STILL_WATCHING.verify(playerConfig)
            playerConfig.dalveNo
        }
    }
}
