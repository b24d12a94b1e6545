/*
 * Resolves six dependencies and passes them to a new AppDataStore in the same order they are
 * fetched: config API, metadata config, preferences, Moshi, date helper and schedulers.
 */
package app.di3

import android.content.SharedPreferences
import app.network.api.ConfigApi
import app.network.api.MetadataConfig
import app.playback.AppDataStore
import rx.SchedulerProvider
import com.squareup.moshi.Moshi

class ResourcesRepositoryFactory(
    val module: AppModule,
    val configApiProvider: javax.inject.Provider<ConfigApi>,
    val metadataProvider: javax.inject.Provider<MetadataConfig>,
    val preferencesProvider: javax.inject.Provider<SharedPreferences>,
    val moshiProvider: javax.inject.Provider<Moshi>,
    val dateHelperProvider: javax.inject.Provider<app.util.DateHelper>,
    val schedulersProvider: javax.inject.Provider<SchedulerProvider>
) : dagger.internal.Factory<AppDataStore> {

    /**
     * Every provider is read on each call, so a fresh store is built every time. Any sharing has
     * to come from how the providers or callers are scoped.
     */
    override fun get(): AppDataStore {
        val configApi = configApiProvider.get()
        val metadataManager = metadataProvider.get()
        val preferences = preferencesProvider.get()
        val moshi = moshiProvider.get()
        val dateHelper = dateHelperProvider.get()
        val schedulers = schedulersProvider.get()

        return AppDataStore(configApi, metadataManager, preferences, moshi, dateHelper, schedulers)
    }
}
