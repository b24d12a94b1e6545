package app.di3

import android.content.Context

/**
 * Builds a new DeviceConfigLoader on each get(); the module itself is not used.
 */
class ContextStorageFactory(
    val module: AppModule,
    val contextProvider: qj.a_2<Context>,
    val resourcesProvider: qj.a_2<app.playback.AppDataStore>
) : qi.b_2<app.config.DeviceConfigLoader> {

    override fun get(): app.config.DeviceConfigLoader {
        val context = contextProvider.get()
        val resourcesRepository = resourcesProvider.get()

        return app.config.DeviceConfigLoader(context, resourcesRepository)
    }
}
