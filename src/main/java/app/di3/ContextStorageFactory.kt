/*
 * Resolves a context and the app data store each time get() runs and returns a new device config
 * loader built from them.
 */
package app.di3

import android.content.Context

class ContextStorageFactory(
    val module: AppModule,
    val contextProvider: javax.inject.Provider<Context>,
    val resourcesProvider: javax.inject.Provider<app.playback.AppDataStore>
) : dagger.internal.Factory<app.config.DeviceConfigLoader> {

    override fun get(): app.config.DeviceConfigLoader {
        val context = contextProvider.get()
        val resourcesRepository = resourcesProvider.get()

        // Nothing is cached here, so each call yields a separate loader.
        return app.config.DeviceConfigLoader(context, resourcesRepository)
    }
}
