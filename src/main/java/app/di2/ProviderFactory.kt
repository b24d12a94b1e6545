package app.di2

import android.content.SharedPreferences
import androidx.activity.result.c_2
import app.sessions.SessionStore
import player.PlayerConfig
import qi.b_2
import qj.a_2

class ProviderFactory(private val module: Any, private val provider: a_2, private val kind: Int): b_2 {

    override fun get(): Any? = when (kind) {
        0 -> {
            module as AppModule
            SessionStore(provider.get() as SharedPreferences)
        }
        else -> {
            module as c_2
            provider.get() as PlayerConfig
            null
        }
    }
}
