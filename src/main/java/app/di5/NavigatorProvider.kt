package app.di5

import modules.NavigatorModule
import app.navigation.MainNavigator

class NavigatorProvider(
    val module: NavigatorModule,
    val navigatorProvider: qj.a_2<MainNavigator>
) : qi.b_2<Any?> {

    /**
     * Delegates to the injected navigator provider, so scoping is whatever that provider gives.
     */
    override fun get(): Any? {
        val navigator = navigatorProvider.get()
        b0.k_2.g(navigator)
        return navigator
    }
}
