/*
 * Builds a UserSettingsStore from six provider values, each cast to the type the store needs. The
 * order of the arguments must match the store constructor's parameters. A provider that yields a
 * different type throws ClassCastException at its cast.
 */
package app.di3

// The merged branch of UserRepositoryFactory that builds the settings store of another version
// (app.playback.UserSettingsStore, app.device.DeviceInfoHolder, found nowhere); moved aside from
// UserRepositoryFactory.kt and kept out (excluded-sources.txt).

import android.content.SharedPreferences
import app.auth3.AuthSessionManager
import app.device.DeviceInfoHolder
import app.playback.UserSettingsStore
import rx.SchedulerProvider

internal fun UserRepositoryFactory.getMerged(): Any {
    val authProvider = first.get() as AuthSessionManager
    val profileManager = second.get() as app.playback.ProfileManager
    val deviceInfo = third.get() as DeviceInfoHolder
    val clock = fourth.get() as java.time.Clock
    val preferences = fifth.get() as SharedPreferences
    // sixth is null only for index 0, so this non-null assertion holds only because the
    // six-provider constructor always sets index 1.
    val schedulers = sixth!!.get() as SchedulerProvider

    // Every get runs at call time, so each call makes a new store from whatever the providers
    // yield at that moment.
    return UserSettingsStore(authProvider, profileManager, deviceInfo, clock, preferences, schedulers)
}
