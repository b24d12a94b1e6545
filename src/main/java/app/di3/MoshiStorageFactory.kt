package app.di3

import android.content.Context
import com.squareup.moshi.Moshi

/**
 * Gives a FileMetadataStore built from the current context and Moshi instance on every call.
 */
class MoshiStorageFactory(
    val module: AppModule,
    val contextProvider: qj.a_2<Context>,
    val moshiProvider: qj.a_2<Moshi>
) : qi.b_2<app.config.FileMetadataStore> {

    override fun get(): app.config.FileMetadataStore {
        val context = contextProvider.get()
        val moshi = moshiProvider.get()

        return app.config.FileMetadataStore(context, moshi)
    }
}
