/*
 * Watches the player's analytics for DRM session manager errors and passes each one to the
 * optional DrmErrorListener, to the player's error reporting and to the log.
 */
package app.drm

import app.player2.PlayerWrapper
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DrmSession
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class PlayerDrmErrorReporter(
        val player: PlayerWrapper,
        private val listener: DrmErrorListener?
) {

    var drmSession: DrmSession? = null
    private val disposables = CompositeDisposable()

    private val errorListener = object : AnalyticsListener
    {
        override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
            // With no listener, only this step is skipped, and the player report and the log still
            // happen.
            listener?.onError(error)
            player.reportError(error, "")
            Timber.e(error, "DRM: session manager error and setting new token")
        }
    }

    init {
        // Registered at construction, so errors are reported from the moment the reporter exists.
        player.analyticsCollector
                .addListener(errorListener)
    }
}
