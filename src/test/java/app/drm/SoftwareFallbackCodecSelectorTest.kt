/*
 * Registers two fake AVC decoders in Robolectric's codec list and checks
 * SoftwareFallbackCodecSelector against them. With fallback off it returns every matching decoder
 * and reports nothing. With fallback on it returns only the software decoder and passes it to the
 * report callback. addAvcDecoder builds a decoder (not an encoder) with one High profile, level 4
 * entry and one flexible YUV colour format, enough for the list to match it to video/avc.
 */
package app.drm

import android.app.Application
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoftwareFallbackCodecSelectorTest {

    private fun addAvcDecoder(name: String) {
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                    .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") })
                    .setProfileLevels(arrayOf(CodecProfileLevel().apply {
                        profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel4
                    }))
                    .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
                    .build()
            ).build()
        )
    }

    @Test
    fun fallbackPicksTheSoftwareDecoderAndReportsIt() {
        addAvcDecoder("OMX.vendor.avc.decoder")
        // The google-prefixed decoder is the software one here, and the vendor decoder is the one
        // left out once fallback is enabled.
        addAvcDecoder("OMX.google.h264.decoder")
        val reported = mutableListOf<String>()
        val selector = SoftwareFallbackCodecSelector { reported.add(it.name) }

        // The booleans are ExoPlayer's requiresSecureDecoder and requiresTunnelingDecoder. With
        // fallback off, both registered decoders come back in the result.
        assertEquals(2, selector.getDecoderInfos("video/avc", false, false).size)
        assertEquals(emptyList<String>(), reported)

        selector.softwareFallbackEnabled = true
        // This call asks for a secure decoder, yet the software decoder is the sole result and is
        // reported exactly once.
        assertEquals(listOf("OMX.google.h264.decoder"), selector.getDecoderInfos("video/avc", true, false).map { it.name })
        assertEquals(listOf("OMX.google.h264.decoder"), reported)
    }
}
