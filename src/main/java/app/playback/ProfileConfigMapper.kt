package app.playback

import au.com.velsarex.network.model.ProfileConfig

/**
 * Maps a [ProfileConfig] to a completable that runs [ProfileConfigSaver] with it.
 */
class ProfileConfigMapper(
    private val repository: AppDataStore,
	private val timestamp: Long
) : vi.e_2<ProfileConfig, ri.b_2> {
    override fun apply(config: ProfileConfig): ri.b_2 {
        // Saving is deferred until the returned completable is subscribed.
        return aj.c_2(ProfileConfigSaver(repository, timestamp, config))
    }
}
