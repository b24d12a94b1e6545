package app.di3

import android.content.SharedPreferences
import app.environment.EnvironmentPrefs
import app.flags.SwitchableFlagProvider

/**
 * The flag provider is kept as a provider of Boolean, so the flag is read again on each get()
 * rather than when the factory is built.
 */
class EnvironmentConfigFactory(
    val module: AppModule,
    val preferencesProvider: qj.a_2<SharedPreferences>,
    switchableProvider: SwitchableFlagProvider
) : qi.b_2<EnvironmentPrefs> {

    val switchableProvider: qj.a_2<Boolean> = switchableProvider

    override fun get(): EnvironmentPrefs {
        val preferences = preferencesProvider.get()
        val switchable: Boolean = switchableProvider.get()

        return EnvironmentPrefs(preferences, switchable)
    }
}
