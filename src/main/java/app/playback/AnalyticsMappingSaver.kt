/*
 * Stores an analytics mapping and the time it was fetched in shared preferences when run as an Rx
 * Action; the mapping is written as JSON by the store's Moshi, and both keys go in one edit.
 */
package app.playback

import au.com.velsarex.network.model.analytics.AnalyticsMapping
import io.reactivex.functions.Action

class AnalyticsMappingSaver(
    private val store: AppDataStore,
    private val updateTime: Long,
    private val mapping: AnalyticsMapping
) : Action {

    override fun run() {
        store.preferences.edit()
            .putLong("analyticsMappingLastUpdateTime", updateTime)
            .putString("analyticsMappingData", store.moshi.adapter(AnalyticsMapping::class.java).toJson(mapping))
            .apply()
    }

}
