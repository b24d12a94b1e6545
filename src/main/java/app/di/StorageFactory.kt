package app.di

import android.content.Context
import injection.Factory
import providers.Provider2
import storage.PreferencesStorage

class StorageFactory constructor(
    module: CoreModule,
    contextProvider: Provider2<Context>) : Factory<Any?> {
    @JvmField val module: CoreModule
    @JvmField val contextProvider: Provider2<Context>

    override fun get(): Any? {
        // Creates new preference storage on each call.
        val context = contextProvider.get()
        return PreferencesStorage(context)
    }

    init {
        this.module = module
        this.contextProvider = contextProvider
    }
}
