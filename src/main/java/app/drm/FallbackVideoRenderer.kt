package app.drm

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException as o_2
import com.google.android.exoplayer2.Format as n0_2
import com.google.android.exoplayer2.FormatHolder as b_2
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation as i_2
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter as m_2
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer as p_2
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer as h_2
import com.google.android.exoplayer2.video.VideoRendererEventListener

/**
 * A video renderer that, when decoder setup fails, retries once with the software fallback
 * enabled.
 */
class FallbackVideoRenderer(
        context: Context,
        private val mediaCodecSelector: SoftwareFallbackCodecSelector,
        eventHandler: Handler?,
        eventListener: VideoRendererEventListener?
) :
        h_2(
                context,
                m_2.Factory.DEFAULT,
                mediaCodecSelector,
                DefaultRenderersFactory.DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS,
                true,
                eventHandler,
                eventListener,
                DefaultRenderersFactory.MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
        ) {

    override fun onInputFormatChanged(formatHolder: b_2): i_2? {
        return try {
            super.onInputFormatChanged(formatHolder)
        } catch (e: o_2) {
            // Once fallback is already on, a second failure is rethrown.
            if (!mediaCodecSelector.softwareFallbackEnabled) {
                // retry once with the software decoder enabled
                val format = formatHolder.format as n0_2
                mediaCodecSelector.softwareFallbackEnabled = true
                // This private superclass field is cleared by reflection before the retry, so the
                // format is taken as new.
                p_2::class.java.getDeclaredField("availableCodecInfos").apply {
                    isAccessible = true
                    set(this@FallbackVideoRenderer, null)
                }
                // The retry gets a new holder that carries only the captured format.
                super.onInputFormatChanged(b_2()
                        .apply {
                            this.format = format
                        })
            } else {
                throw e
            }
        }
    }
}
