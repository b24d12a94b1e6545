package app.drm

import app.player2.PlayerWrapper
import lc.x_2

/**
 * Sends DRM session errors to the optional listener and to the player.
 */
class PlayerDrmErrorReporter(
        val player: PlayerWrapper,
        private val listener: DrmErrorListener?
) {

    var drmSession: x_2? = null
    private val disposables = ti.a_2()

    private val errorListener = object : ic.b_2
    {
        // The listener is told first and then the player. A null listener is skipped.
        override fun a(eventTime: ic.b_2.a_2, error: Exception) {
            listener?.onError(error)
            player.reportError(error, "")
            xk.a_2.a.e(error, "DRM: session manager error and setting new token")
        }
    }

    init {
        // Registers once, when the reporter is built.
        player.Z()
                .S(errorListener)
    }
}
