/*
 * Supplies the player with FrameworkMediaDrm instances for a scheme UUID. It maps an unsupported
 * scheme and any other creation failure to UnsupportedDrmException with different reasons, and
 * lowers the security level to L3 on older non-TV devices.
 */
package app.drm

import android.media.UnsupportedSchemeException
import android.os.Build
import java.util.UUID
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException

class FrameworkMediaDrmProvider(
        private val errorReporter: PlayerDrmErrorReporter
) :
        ExoMediaDrm.Provider {

    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        val frameworkMediaDrm = try {
            FrameworkMediaDrm.newInstance(uuid)
        } catch (e: UnsupportedSchemeException) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME, e)
        } catch (e: Exception) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR, e)
        }
        // Applies on API 26 and below, only when the player reports that it is not a TV, and is
        // set before the instance is returned.
        if (Build.VERSION.SDK_INT <= 26 && !errorReporter.player.isTv) {
            frameworkMediaDrm.setPropertyString("securityLevel", "L3")
        }

        return frameworkMediaDrm
    }
}
