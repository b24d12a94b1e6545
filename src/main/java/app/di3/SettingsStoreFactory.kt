/*
 * Builds a connectivity network state from a context and shared preferences. Despite the class
 * name, this network state object is what get() returns.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import app.network.ConnectivityNetworkState

class SettingsStoreFactory(
    val module: AppModule,
    val contextProvider: javax.inject.Provider<Context>,
    val preferencesProvider: javax.inject.Provider<SharedPreferences>
) : dagger.internal.Factory<ConnectivityNetworkState> {

    override fun get(): ConnectivityNetworkState {
        val context: Context = contextProvider.get()
        val preferences: SharedPreferences = preferencesProvider.get()

        // Each call creates a new instance, so any sharing must come from how callers scope this
        // factory.
        return ConnectivityNetworkState(
            context, preferences
        )
    }
}
