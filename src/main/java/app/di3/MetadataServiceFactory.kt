/*
 * Builds the metadata config from the module's application, the metadata repository, environment
 * prefs and Moshi, resolving each provider on every call.
 */
package app.di3

import app.network.api.MetadataConfig
import app.playback.MetadataRepository
import app.environment.EnvironmentPrefs
import com.squareup.moshi.Moshi

class MetadataServiceFactory(
    val module: AppModule,
    val metadataRepositoryProvider: javax.inject.Provider<MetadataRepository>,
    val environmentProvider: javax.inject.Provider<EnvironmentPrefs>,
    val moshiProvider: javax.inject.Provider<Moshi>
) : dagger.internal.Factory<MetadataConfig> {

    override fun get(): MetadataConfig {
        val metadataRepository = metadataRepositoryProvider.get()
        val environmentConfig = environmentProvider.get()
        val moshi = moshiProvider.get()

        // The argument order follows MetadataConfig's constructor. The application comes from the
        // module rather than from a provider.
        return MetadataConfig(module.application, metadataRepository, environmentConfig, moshi)
    }
}
