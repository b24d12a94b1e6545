/*
 * Renderer factory whose only video renderer is a FallbackVideoRenderer driven by a
 * SoftwareFallbackCodecSelector. softwareDecoderPreferred sets the selector's starting mode, and
 * decoderInfoCallback receives the software decoder that the selector picks.
 */
package app.drm

import android.content.Context
import android.os.Handler
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.video.VideoRendererEventListener

class FallbackDecoderSetup(
        context: Context,
        val softwareDecoderPreferred: Boolean
) : DefaultRenderersFactory(context) {
    /**
     * Read each time the selector reports a decoder, so a callback assigned after the renderers
     * are built still receives it.
     */
    var decoderInfoCallback: (MediaCodecInfo) -> Unit = {}

    /**
     * Video plays through FallbackVideoRenderer, whose selector starts on the software decoder
     * when it is preferred and reports the chosen software decoder to decoderInfoCallback.
     */
    override fun buildVideoRenderers(
        context: Context, extensionRendererMode: Int, mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean, eventHandler: Handler, eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long, out: ArrayList<Renderer>
    ) {
        // The renderer takes its selector, joining time and decoder fallback setting from here,
        // not from the parameters passed in.
        val selector = SoftwareFallbackCodecSelector { decoderInfoCallback(it) }
        selector.softwareFallbackEnabled = softwareDecoderPreferred
        out.add(FallbackVideoRenderer(context, selector, eventHandler, eventListener))
    }
}
