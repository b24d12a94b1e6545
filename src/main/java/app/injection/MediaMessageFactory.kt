/*
 * Dagger factory that builds a CastSessionController from the holder's context and configuration,
 * plus a listener, session and repository taken from their providers.
 */
package app.injection

import app.cast.CastSession
import app.cast.controls.CastMessageListener
import app.cast.controls.CastSessionController
import playback2.ContentRepository

class MediaMessageFactory(
    private val appContextHolder: AppContextHolder,
    private val mediaMessageInterceptorProvider: javax.inject.Provider<CastMessageListener>,
    private val decoderProvider: javax.inject.Provider<CastSession>,
    private val dataSourceProvider: javax.inject.Provider<ContentRepository>,
) : dagger.internal.Factory<CastSessionController> {
    /**
     * Each call creates a new controller and asks every provider again, so instances are shared
     * only if the providers share them.
     */
    override fun get(): CastSessionController {
        return CastSessionController(
            appContextHolder.context,
            appContextHolder.configuration,
            mediaMessageInterceptorProvider.get(),
            decoderProvider.get(),
            dataSourceProvider.get()
        )
    }
}
