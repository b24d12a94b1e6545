/*
 * A single accessor; whether repeated calls return the same graph is up to the implementer.
 */
package componentprovider

import app.di5.AppComponent

/**
 * Hands out the application's object graph.
 */
interface AppComponentProvider {
    fun provideAppComponent(): AppComponent
}
