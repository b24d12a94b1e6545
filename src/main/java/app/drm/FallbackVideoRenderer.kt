/*
 * Video renderer that retries a failed format change once on the software decoder. When the
 * superclass throws while taking a new input format and the shared selector is not yet in fallback
 * mode, the renderer switches the selector to fallback, clears its cached decoder list and replays
 * the same format. A failure while fallback is already on is rethrown.
 */
package app.drm

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.FormatHolder
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.exoplayer2.video.VideoRendererEventListener

class FallbackVideoRenderer(
        context: Context,
        private val mediaCodecSelector: SoftwareFallbackCodecSelector,
        eventHandler: Handler?,
        eventListener: VideoRendererEventListener?
) :
        MediaCodecVideoRenderer(
                context,
                MediaCodecAdapter.Factory.DEFAULT,
                mediaCodecSelector,
                DefaultRenderersFactory.DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS,
                true,
                eventHandler,
                eventListener,
                DefaultRenderersFactory.MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY
        ) {

    override fun onInputFormatChanged(formatHolder: FormatHolder): DecoderReuseEvaluation? {
        return try {
            super.onInputFormatChanged(formatHolder)
        } catch (e: ExoPlaybackException) {
            // Once fallback is already on, a second failure is rethrown.
            if (!mediaCodecSelector.softwareFallbackEnabled) {
                // retry once with the software decoder enabled
                val format = formatHolder.format as Format
                // Turned on before the retry so that the rebuilt decoder list holds only the
                // software decoder. Nothing here turns it off, so it stays on for later format
                // changes.
                mediaCodecSelector.softwareFallbackEnabled = true
                // MediaCodecRenderer keeps the decoders it got from the selector in this private
                // field. Nulling it by reflection makes the next codec setup ask the selector
                // again instead of reusing the old list.
                MediaCodecRenderer::class.java.getDeclaredField("availableCodecInfos").apply {
                    isAccessible = true
                    set(this@FallbackVideoRenderer, null)
                }
                // Replays the format in a new holder. If this attempt also throws, the exception
                // leaves the method, because it is raised inside the catch block.
                super.onInputFormatChanged(FormatHolder()
                        .apply {
                            this.format = format
                        })
            } else {
                throw e
            }
        }
    }
}
