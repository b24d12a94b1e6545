/*
 * Acts as a Dagger factory whose output depends on kind, with mismatched module or provider types
 * failing with ClassCastException.
 */
package app.di2

import android.content.SharedPreferences
import androidx.activity.result.c_2
import app.sessions.SessionStore
import player.PlayerConfig
import dagger.internal.Factory
import javax.inject.Provider

class ProviderFactory(private val module: Any, private val provider: Provider<*>, private val kind: Int): Factory<Any?> {

    override fun get(): Any? = when (kind) {
        0 -> {
            module as AppModule
            // Kind 0 builds a SessionStore from the SharedPreferences supplied by the provider.
            SessionStore(provider.get() as SharedPreferences)
        }
        else -> {
            // Any other kind only checks the casts and returns null.
            module as c_2
            provider.get() as PlayerConfig
            null
        }
    }
}
