package app.drm

import android.content.Context
import hc.m_2
import yc.o_2

/**
 * Carries the software-decoder preference and the decoder callback along with the superclass
 * setup.
 */
class FallbackDecoderSetup(
        context: Context,
        val softwareDecoderPreferred: Boolean
) : m_2(context) {
    /**
     * The default callback does nothing.
     */
    var decoderInfoCallback: (o_2) -> Unit = {}
}
