/*
 * Reads shared preferences and a boolean switch on each call and builds environment prefs from
 * both.
 */
package app.di3

import android.content.SharedPreferences
import app.environment.EnvironmentPrefs
import app.flags.SwitchableFlagProvider

class EnvironmentConfigFactory(
    val module: AppModule,
    val preferencesProvider: javax.inject.Provider<SharedPreferences>,
    switchableProvider: SwitchableFlagProvider
) : dagger.internal.Factory<EnvironmentPrefs> {

    /**
     * The flag provider passed in is kept as a Provider<Boolean>. get() therefore reads the switch
     * value when the factory runs, not when it is constructed.
     */
    val switchableProvider: javax.inject.Provider<Boolean> = switchableProvider

    override fun get(): EnvironmentPrefs {
        val preferences = preferencesProvider.get()
        val switchable: Boolean = switchableProvider.get()

        return EnvironmentPrefs(preferences, switchable)
    }
}
