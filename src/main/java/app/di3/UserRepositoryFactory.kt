/*
 * Acts as one factory whose output depends on an index set by the public constructor used. The
 * module constructor sets index 0 and builds a ProfileManager from preferences, the profile API,
 * metadata config, the auth interceptor and schedulers. The providers are untyped, so each one is
 * cast when read.
 */
package app.di3

import android.content.SharedPreferences
import app.playback.ProfileManager
import app.network.api.MetadataConfig
import app.network.api.ProfileApi
import app.auth.AuthInterceptor
import rx.SchedulerProvider

/**
 * The private constructor holds every field. sixth is null on the module path, and module is null
 * on the six-provider path.
 */
class UserRepositoryFactory private constructor(
    val index: Int,
    val module: AppModule?,
    val first: javax.inject.Provider<*>,
    val second: javax.inject.Provider<*>,
    val third: javax.inject.Provider<*>,
    val fourth: javax.inject.Provider<*>,
    val fifth: javax.inject.Provider<*>,
    val sixth: javax.inject.Provider<*>?
) : dagger.internal.Factory<Any> {

    /**
     * Takes no module, stores all six providers and sets index 1.
     */
    constructor(
        first: javax.inject.Provider<*>,
        second: javax.inject.Provider<*>,
        third: javax.inject.Provider<*>,
        fourth: javax.inject.Provider<*>,
        fifth: javax.inject.Provider<*>,
        sixth: javax.inject.Provider<*>
    ) : this(1, null, first, second, third, fourth, fifth, sixth)

    constructor(
        module: AppModule,
        first: javax.inject.Provider<*>,
        second: javax.inject.Provider<*>,
        third: javax.inject.Provider<*>,
        fourth: javax.inject.Provider<*>,
        fifth: javax.inject.Provider<*>
    ) : this(0, module, first, second, third, fourth, fifth, null)

    // Index 0 builds the profile manager, any other index the user settings store.
    override fun get(): Any {
        return if (index == 0) {
            // Provider positions are fixed. A provider wired into the wrong slot fails here with
            // ClassCastException, not when the factory is constructed.
            val preferences = first.get() as SharedPreferences
            val profileService = second.get() as ProfileApi
            val metadataManager = third.get() as MetadataConfig
            val authInterceptor = fourth.get() as AuthInterceptor
            val schedulers = fifth.get() as SchedulerProvider

            // ProfileManager takes the profile API first and preferences second, the reverse of
            // their provider slots.
            ProfileManager(profileService, preferences, metadataManager, authInterceptor, schedulers)
        } else {
            // The settings store (index 1) stands in UserRepositoryFactoryInternals.kt, kept out:
            // UserSettingsStore and DeviceInfoHolder are of another version, found nowhere.
            throw UnsupportedOperationException("UserRepositoryFactory index $index")
        }
    }
}
