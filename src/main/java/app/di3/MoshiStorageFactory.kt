/*
 * Creates a file-backed metadata store from a context and Moshi each time get() runs, taking
 * whatever instances the providers yield.
 */
package app.di3

import android.content.Context
import com.squareup.moshi.Moshi

class MoshiStorageFactory(
    val module: AppModule,
    val contextProvider: javax.inject.Provider<Context>,
    val moshiProvider: javax.inject.Provider<Moshi>
) : dagger.internal.Factory<app.config.FileMetadataStore> {

    override fun get(): app.config.FileMetadataStore {
        val context = contextProvider.get()
        val moshi = moshiProvider.get()

        return app.config.FileMetadataStore(context, moshi)
    }
}
