package app.di3

import android.content.Context
import android.content.SharedPreferences
import app.network.ConnectivityNetworkState

/**
 * Despite the class name, this returns a ConnectivityNetworkState made from a context and
 * preferences.
 */
class SettingsStoreFactory(
    val module: AppModule,
    val contextProvider: qj.a_2<Context>,
    val preferencesProvider: qj.a_2<SharedPreferences>
) : qi.b_2<ConnectivityNetworkState> {

    override fun get(): ConnectivityNetworkState {
        val context: Context = contextProvider.get()
        val preferences: SharedPreferences = preferencesProvider.get()

        return ConnectivityNetworkState(
            context, preferences
        )
    }
}
