/*
 * Used as an Rx error-mapping function: any failure, whatever its type, is answered by parsing the
 * bundled JSON with the store's Moshi adapter.
 */
package app.fallback

import app.playback.AppDataStore
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import io.reactivex.functions.Function

/**
 * Answers a failed device flow config fetch with the config bundled as a raw resource.
 */
class RawConfigFallback(private val store: AppDataStore, private val rawConfig: String) :
    Function<Throwable, DeviceFlowConfig> {

    /**
     * Malformed JSON makes fromJson throw. A JSON null result fails at the !!, so this fallback
     * can itself fail.
     */
    override fun apply(error: Throwable): DeviceFlowConfig =
        store.moshi.adapter(DeviceFlowConfig::class.java).fromJson(rawConfig)!!
}
