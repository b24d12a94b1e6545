/*
 * Device DRM and decoder capability checks, each computed lazily on first read. supportedDrmUuid
 * picks a DRM scheme. The security-level and HDCP checks open a MediaDrm for that scheme, read one
 * property, release it and turn any exception into false.
 */
package app.drm

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import com.google.android.exoplayer2.C as DrmSchemes
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil as CodecInfoUtil
import java.util.UUID

object DrmCapabilities {
    val isWidevineSupported: Boolean by lazy {
        MediaDrm.isCryptoSchemeSupported(DrmSchemes.WIDEVINE_UUID)
    }

    val isClearKeySupported: Boolean by lazy {
        MediaDrm.isCryptoSchemeSupported(DrmSchemes.CLEARKEY_UUID)
    }

    /**
     * Widevine is preferred when both are present; with neither, reading this throws
     * UnsupportedSchemeException.
     */
    val supportedDrmUuid: UUID by lazy {
        when {
            isWidevineSupported -> DrmSchemes.WIDEVINE_UUID
            isClearKeySupported -> DrmSchemes.CLEARKEY_UUID
            else -> throw UnsupportedSchemeException("Device does not support Widevine or Clearkey")
        }
    }

    /**
     * Makes sure the device's security level is L1 on API levels above 26.
     */
    val isL1SecurityLevel: Boolean by lazy {
        try {
            // Opening MediaDrm reads supportedDrmUuid, so a device with no supported scheme lands
            // in the catch and reports false.
            val mediaDrm = MediaDrm(supportedDrmUuid)
            // Both conditions must hold: an L1 device on API 26 or lower still gives false.
            val isL1 = mediaDrm.getPropertyString("securityLevel") == "L1" && Build.VERSION.SDK_INT > 26
            mediaDrm.release()

            isL1
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Makes sure the device supports HDCP.
     */
    val isHdcpSupported: Boolean by lazy {
        try {
            val mediaDrm = MediaDrm(supportedDrmUuid)
            // Any reported HDCP level other than Unprotected counts as supported.
            val isSupported = mediaDrm.getPropertyString("maxHdcpLevel") != "Unprotected"
            mediaDrm.release()

            isSupported
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Makes sure the device supports decoding HEVC video.
     */
    val isHevcSupported: Boolean by lazy {
        try {
            // This queries non-secure, non-tunneling decoders, and any match counts as HEVC
            // support.
            CodecInfoUtil.getDecoderInfos("video/hevc", false, false)
                .isNotEmpty()
        } catch (e: CodecInfoUtil.DecoderQueryException) {
            false
        }
    }
}
