package app.environment

import android.content.SharedPreferences

class EnvironmentPrefs(private val pref: SharedPreferences, private val switchable: Boolean) {

    /**
     * An empty or unknown saved name falls back to PROD, and a non-switchable build always starts
     * on PROD regardless of what was saved.
     */
    var environment: Environment = pref.getString(KEY_ENVIRONMENT, "").let { savedName ->
        if (switchable) {
            Environment.values().find { it.name == savedName } ?: Environment.PROD
        } else {
            Environment.PROD
        }
    }

    /**
     * The address of a server on this machine that stands in for the app's servers (README,
     * Stand-ins), read on each use; null keeps the built-in addresses.
     */
    val serverUrl: String? get() = pref.getString(KEY_SERVER_URL, null)

    /**
     * Writes synchronously with commit(); nothing is persisted when switching is disabled.
     */
    fun saveEnvironment() {
        if (switchable) {
            pref.edit().apply {
                putString(KEY_ENVIRONMENT, environment.name)
                commit()
            }
        }
    }

    /**
     * MOCK shares the "staging" key with STAGING, so the key alone cannot tell them apart.
     */
    enum class Environment(private val environmentKey: String) {
        STAGING("staging"),
        PROD("production"),
        MOCK("staging");

        fun getEnvironmentKey() = environmentKey
    }

    companion object {

        /**
         * The key used to retrieve a String from shared preferences which stores the environment settings.
         */
        private const val KEY_ENVIRONMENT = "a"

        /**
         * The key of the stand-in server's address (see serverUrl).
         */
        const val KEY_SERVER_URL = "server_url"
    }
}
