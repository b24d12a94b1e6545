/*
 * Produces a new shared-preferences credential storage on each get(), with nothing cached here.
 */
package app.di

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider
import com.auth0.android.authentication.storage.SharedPreferencesStorage as PreferencesStorage

class StorageFactory constructor(
    module: CoreModule,
    contextProvider: Provider<Context>) : Factory<Any?> {
    @JvmField val module: CoreModule
    @JvmField val contextProvider: Provider<Context>

    override fun get(): Any? {
        // The context comes fresh from the provider on every call.
        val context = contextProvider.get()
        return PreferencesStorage(context)
    }

    init {
        this.module = module
        this.contextProvider = contextProvider
    }
}
