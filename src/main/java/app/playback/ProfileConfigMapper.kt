package app.playback

import au.com.velsarex.network.model.ProfileConfig
import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Maps a [ProfileConfig] to a completable that runs [ProfileConfigSaver] with it.
 */
class ProfileConfigMapper(
    private val repository: AppDataStore,
	private val timestamp: Long
) : Function<ProfileConfig, Completable> {
    override fun apply(config: ProfileConfig): Completable {
        // Saving is deferred until the returned completable is subscribed.
        return Completable.fromAction(ProfileConfigSaver(repository, timestamp, config))
    }
}
