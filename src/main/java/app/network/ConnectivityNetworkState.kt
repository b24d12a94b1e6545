/*
 * Reads connectivity from the system ConnectivityManager and stores the mock-mode flag in the
 * given SharedPreferences.
 */
package app.network

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import androidx.core.content.edit

/**
 * A [NetworkSettings] using the [ConnectivityManager].
 *
 * @param context Used to look up the connectivity service.
 */
class ConnectivityNetworkState(
    val context: Context,
    val prefs: SharedPreferences
) : NetworkSettings {
    override fun setMockMode(enabled: Boolean) {
        // With commit set to true, the write is synchronous, so the flag is stored before this
        // returns.
        prefs.edit(commit = true) {
            putBoolean("mock_mode", enabled)
        }
    }

    override val isConnected: Boolean
        get() {
            val connectivityService =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Returns true only when the active network reports Wi-Fi transport. Null capabilities
            // or any other transport, such as cellular, give false.
            return connectivityService.getNetworkCapabilities(connectivityService.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                ?: false
        }
}
