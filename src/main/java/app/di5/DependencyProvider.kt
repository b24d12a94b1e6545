/*
 * Serves one of two bindings from a single injected provider, chosen by id: a non-null
 * DependencyImpl for id 0, or a PlayerConfig's ValnoraManager for any other id.
 */
package app.di5

import dependency.DependencyImpl
import player.PlayerConfig

/**
 * Provider shared by several bindings; [id] selects which binding it serves.
 */
class DependencyProvider(
    val module: Any,
    val provider: javax.inject.Provider<*>,
    val id: Int
) : dagger.internal.Factory<Any?> {

    override fun get(): Any? {
        when (id) {
            0 -> {
                val impl = provider.get() as DependencyImpl
                dagger.internal.Preconditions.checkNotNullFromProvides(impl)
                return impl
            }
            else -> {
                // Any id other than 0 lands here, and the cast fails if the provider yields
                // something other than a PlayerConfig.
                val playerConfig = provider.get() as PlayerConfig
                return playerConfig.valnoraManager
            }
        }
    }
}
