package app.drm

import android.content.Context
import android.os.Handler
import hc.g0_2
import hc.n0_2
import hc.o_2
import he.h_2
import kc.i_2
import q5.b_2
import yc.m_2
import yc.p_2

/**
 * A video renderer that, when decoder setup fails, retries once with the software fallback
 * enabled.
 */
class FallbackVideoRenderer(
        context: Context,
        private val mediaCodecSelector: SoftwareFallbackCodecSelector,
        eventHandler: Handler?,
        eventListener: g0_2.b_2?
) :
        h_2(
                context,
                m_2.b_2.a,
                mediaCodecSelector,
                true,
                eventHandler,
                eventListener
        ) {

    override fun e0(formatHolder: b_2): i_2? {
        return try {
            super.e0(formatHolder)
        } catch (e: o_2) {
            // Once fallback is already on, a second failure gives null and is not rethrown.
            if (!mediaCodecSelector.softwareFallbackEnabled) {
                // retry once with the software decoder enabled
                val format = formatHolder.b as n0_2
                mediaCodecSelector.softwareFallbackEnabled = true
                // This private superclass field is cleared by reflection before the retry, so the
                // format is taken as new.
                p_2::class.java.getDeclaredField("W").apply {
                    isAccessible = true
                    set(this@FallbackVideoRenderer, null)
                }
                // The retry gets a new holder that carries only the captured format.
                super.e0(b_2()
                        .apply {
                            b = format
                        })
            } else {
                null
            }
        }
    }
}
