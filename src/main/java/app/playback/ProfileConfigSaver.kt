/*
 * Runs as an Rx Action, for example as a completion step, and writes both preference keys in one
 * editor transaction.
 */
package app.playback

import au.com.velsarex.network.model.ProfileConfig
import io.reactivex.functions.Action

/**
 * Stores a downloaded profile config and when it was fetched, where the profile screen reads it
 * ("profileConfigData").
 */
class ProfileConfigSaver(
    private val store: AppDataStore,
    private val updateTime: Long,
    private val config: ProfileConfig
) : Action {

    /**
     * apply returns before the disk write finishes; the config is stored as Moshi JSON beside its
     * timestamp.
     */
    override fun run() {
        store.preferences.edit()
            .putLong("profileConfigLastUpdateTime", updateTime)
            .putString("profileConfigData", store.moshi.adapter(ProfileConfig::class.java).toJson(config))
            .apply()
    }
}
