package app.di3

import android.content.SharedPreferences
import app.network.api.ConfigApi
import app.network.api.MetadataConfig
import app.playback.AppDataStore
import app.rx.SchedulerProvider
import com.squareup.moshi.Moshi

/**
 * Every get() fetches all six dependencies and builds a new AppDataStore; nothing is cached here.
 */
class ResourcesRepositoryFactory(
    val module: AppModule,
    val configApiProvider: qj.a_2<ConfigApi>,
    val metadataProvider: qj.a_2<MetadataConfig>,
    val preferencesProvider: qj.a_2<SharedPreferences>,
    val moshiProvider: qj.a_2<Moshi>,
    val dateHelperProvider: qj.a_2<app.util.DateHelper>,
    val schedulersProvider: qj.a_2<SchedulerProvider>
) : qi.b_2<AppDataStore> {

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
