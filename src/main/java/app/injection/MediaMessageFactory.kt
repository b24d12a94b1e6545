package app.injection

import app.cast.CastSession
import app.cast.controls.CastMessageListener
import app.cast.controls.CastSessionController
import playback2.ContentRepository

/**
 * Builds a new CastSessionController on every get call.
 */
class MediaMessageFactory(
    private val appContextHolder: AppContextHolder,
    private val mediaMessageInterceptorProvider: qj.a_2<CastMessageListener>,
    private val decoderProvider: qj.a_2<CastSession>,
    private val dataSourceProvider: qj.a_2<ContentRepository>,
) : qi.b_2<CastSessionController> {
    override fun get(): CastSessionController {
        // Each provider is asked for its instance at build time, not when the factory is created.
        return CastSessionController(
            appContextHolder.context,
            appContextHolder.configuration,
            mediaMessageInterceptorProvider.get(),
            decoderProvider.get(),
            dataSourceProvider.get()
        )
    }
}
