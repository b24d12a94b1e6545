package app.drm

import android.media.UnsupportedSchemeException
import android.os.Build
import java.util.UUID
import lc.b0_2
import lc.s
import lc.w_2

class FrameworkMediaDrmProvider(
        private val errorReporter: PlayerDrmErrorReporter
) :
        s.c_2 {

    /**
     * Every failure to create the DRM instance is rethrown in one wrapped exception type.
     */
    override fun b(uuid: UUID): s {
        val frameworkMediaDrm = try {
            w_2(uuid)
        } catch (e: UnsupportedSchemeException) {
            throw b0_2(e)
        } catch (e: Exception) {
            throw b0_2(e)
        }
        // On API 26 and lower, non-TV devices are set to the L3 security level.
        if (Build.VERSION.SDK_INT <= 26 && !errorReporter.player.isTv) {
            frameworkMediaDrm.b.setPropertyString("securityLevel", "L3")
        }

        return frameworkMediaDrm
    }
}
