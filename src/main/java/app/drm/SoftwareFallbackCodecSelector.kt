/*
 * Chooses video decoders for the player. In fallback mode it returns only the decoder named
 * OMX.google.h264.decoder and reports that decoder through onSwDecoderSelected. Otherwise, or when
 * that decoder is absent, it queries MediaCodecUtil and drops the secure and tunneling
 * requirements when the device cannot meet them.
 */
package app.drm

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.Util
import timber.log.Timber

class SoftwareFallbackCodecSelector(
        private val onSwDecoderSelected: (MediaCodecInfo) -> Unit
) : MediaCodecSelector {

    /**
     * Set at start by FallbackDecoderSetup and by FallbackVideoRenderer on retry, and read on
     * every query.
     */
    var softwareFallbackEnabled = false

    override fun getDecoderInfos(
            mimeType: String,
            requiresSecureDecoder: Boolean,
            requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> {
        if (softwareFallbackEnabled) {
            val decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, false, false)
            var swDecoder: List<MediaCodecInfo>

            try {
                swDecoder =
                        listOf(
                                decoderInfos.first { decoderInfo: MediaCodecInfo -> (decoderInfo.name == "OMX.google.h264.decoder") }
                                        .also { decoderInfo: MediaCodecInfo ->
                                            onSwDecoderSelected.invoke(
                                                    decoderInfo
                                            )
                                        }
                        )
            } catch (e: NoSuchElementException) {
                // If the named decoder is not listed, first throws, and the resulting empty list
                // sends control to the normal path below.
                Timber.e(e, "Couldn't get decoder info")
                swDecoder = emptyList()
            }

            if (swDecoder.isNotEmpty()) {
                return swDecoder
            }
        }

        var decoderInfos: List<MediaCodecInfo>?
        var requiresSecureDecoderComputed = requiresSecureDecoder
        var requiresTunnelingComputed = requiresTunnelingDecoder
        try {
            decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            decoderInfos = null
        }

        // Example: a secure decoder requested on API 28 with DRM level L3 finds decoders, but both
        // flags are cleared, so the final query asks for non-secure decoders. With L1 on API 27 or
        // later, the requested flags are kept, and an empty or failed first query always clears
        // both.
        if (decoderInfos?.isNotEmpty() == true) {
            if (!isDrmLevelOneSupported || Util.SDK_INT < 27) {
                requiresSecureDecoderComputed = false
                requiresTunnelingComputed = false
            }
        } else {
            requiresSecureDecoderComputed = false
            requiresTunnelingComputed = false
        }

        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoderComputed, requiresTunnelingComputed)
    }

    /**
     * Opens a new MediaDrm on every read and compares its securityLevel with L1, and an
     * unsupported scheme reads as false.
     */
    private val isDrmLevelOneSupported: Boolean
        get() {
            return try {
                "L1" == MediaDrm(DrmCapabilities.supportedDrmUuid).getPropertyString("securityLevel")
            } catch (e: UnsupportedSchemeException) {
                false
            }
        }
}
