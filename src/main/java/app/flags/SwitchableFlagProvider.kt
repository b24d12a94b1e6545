/*
 * A Dagger factory that computes the flag again on every get() from the application's flags.
 */
package app.flags

import android.content.pm.ApplicationInfo
import app.di3.AppModule
import dagger.internal.Factory

/** Whether the server environment may be switched (the dev screen): only in a debuggable build. */
class SwitchableFlagProvider(val module: AppModule) : Factory<Boolean> {
    /**
     * Infix and binds tighter than !=, so this is (flags and FLAG_DEBUGGABLE) != 0.
     */
    override fun get(): Boolean = module.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
