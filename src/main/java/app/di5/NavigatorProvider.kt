/*
 * Hands out the MainNavigator from its provider, and the Dagger non-null check throws instead of
 * letting a null navigator through.
 */
package app.di5

import modules.NavigatorModule
import app.navigation.MainNavigator

class NavigatorProvider(
    val module: NavigatorModule,
    val navigatorProvider: javax.inject.Provider<MainNavigator>
) : dagger.internal.Factory<Any?> {

    override fun get(): Any? {
        val navigator = navigatorProvider.get()
        dagger.internal.Preconditions.checkNotNullFromProvides(navigator)
        return navigator
    }
}
