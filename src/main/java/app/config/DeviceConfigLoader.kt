/*
 * Supplies the app's remote and bundled configs. The device-flow config is fetched from a URL
 * built from the metadata manager, falls back to a bundled raw resource on error, and is shared as
 * one replaying Observable. The analytics mapping is parsed from cached preference JSON when
 * present, otherwise from the bundled copy. Both barrel menu configs are read from raw resources,
 * written into preferences, then parsed with Moshi.
 */
package app.config

import android.content.Context
import app.auth2.ResultConsumer
import app.fallback.RawConfigFallback
import app.playback.AppDataStore
import app.playback.CastDataMapper as ConfigObservableMapper
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.BarrelMenuConfig
import au.com.velsarex.network.model.analytics.AnalyticsMapping
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import io.reactivex.Observable
import io.reactivex.functions.Function

class DeviceConfigLoader(private val context: Context, private val resourcesRepository: AppDataStore) {

    /** The store whose preferences keep the fetched configs. */
    val preferenceStore get() = resourcesRepository

    /**
     * Built once, on first access. The bundled config is read before the fetch, so the error
     * fallback has it ready even though it goes unused on success.
     */
    val deviceFlowConfig by lazy {

        val rawDeviceConfig = readRawResource(R.raw.device_flow_config)

        val deviceConfigUrl = with (resourcesRepository.metadataManager) {
            "$resourcesBaseUrl/$baseUrl/binge/auth0-configs/device-flow-settings.json"
        }

        // On error, falls back to the config bundled as a raw resource
        val getConfigSingle = resourcesRepository.resourcesService.getDeviceFlowConfig(deviceConfigUrl)
            .doOnSuccess(ResultConsumer(resourcesRepository, 2))
            .onErrorReturn(RawConfigFallback(resourcesRepository, rawDeviceConfig))

        // replay(1).refCount() gives all subscribers one shared fetch, and each late subscriber
        // gets the last config at once. After every subscriber has disposed, the next one runs the
        // chain again.
        getConfigSingle
            .flatMapObservable(ConfigObservableMapper(1, resourcesRepository, getConfigSingle)
                as Function<DeviceFlowConfig, Observable<DeviceFlowConfig>>)
            .replay(1)
            .refCount()
    }

    fun getAnalyticsMapping(): AnalyticsMapping? {
        val rawAnalyticsMappings = readRawResource(R.raw.binge_analytics_mappings)

        val cachedJson = resourcesRepository.preferences.getString("analyticsMappingData", "")
        // A missing or empty cached string selects the bundled mapping. Malformed JSON makes Moshi
        // throw to the caller rather than return null.
        return if (cachedJson.isNullOrEmpty()) {
            resourcesRepository.moshi.adapter(AnalyticsMapping::class.java).fromJson(rawAnalyticsMappings)
        } else {
            resourcesRepository.moshi.adapter(AnalyticsMapping::class.java).fromJson(cachedJson)
        }
    }

    fun getBarrelMenuConfig(): BarrelMenuConfig? {
        val barrelMenuConfig = readRawResource(R.raw.barrel_menu_config)
        // apply() writes asynchronously. The stored value is always the bundled text that is
        // parsed and returned here.
        resourcesRepository.preferences.edit().putString("barrelMenuConfigData", barrelMenuConfig).apply()
        return resourcesRepository.moshi.adapter(BarrelMenuConfig::class.java).fromJson(barrelMenuConfig)
    }

    fun getMyBingeBarrelMenuConfig(): BarrelMenuConfig? {
        val myBingeBarrelMenuConfig = readRawResource(R.raw.my_binge_barrel_menu_config)
        resourcesRepository.preferences.edit().putString("myBingeBarrelMenuConfigData", myBingeBarrelMenuConfig).apply()
        return resourcesRepository.moshi.adapter(BarrelMenuConfig::class.java).fromJson(myBingeBarrelMenuConfig)
    }

    fun readRawResource(resource: Int): String {
        // use closes the stream after the whole resource is read as text. An unknown id throws
        // Resources.NotFoundException.
        return context.resources.openRawResource(resource).bufferedReader().use { it.readText() }
    }
}
