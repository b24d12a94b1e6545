/*
 * Builds a scope string by appending drm:high or drm:low to the scope string resource. The choice
 * comes from the security and HDCP levels that a Widevine MediaDrm instance reports.
 */
package app.ui2

import android.annotation.SuppressLint
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import app.core.BaseApp
import com.google.android.exoplayer2.C
import au.com.velsarex.ares.tv.R

// Helper function for DRM scope logic

object DrmUtils {
    /**
     * Returns the DRM scope string based on device DRM capabilities.
     */
    @SuppressLint("WrongConstant")
    fun getDrmScope(): String {
        // If Widevine is unsupported, or the DRM object reports a state error, the result falls
        // back to drm:low.
        return try {
            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
            val securityLevel = mediaDrm.getPropertyString("securityLevel")
            val highSecurity = securityLevel == "L1"
            val hdcpLevel = mediaDrm.getPropertyString("maxHdcpLevel")
            val highLevel = hdcpLevel != "Unprotected"
            // The MediaDrm is freed before the result is chosen; from API 28 close() is used in
            // place of release().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.close()
            } else {
                mediaDrm.release()
            }
            when {
                // Below API 26 the result is always low. Otherwise high needs both securityLevel
                // L1 and a maxHdcpLevel other than Unprotected, so L1 with Unprotected HDCP still
                // gives drm:low.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> "${BaseApp.getInstance().getString(R.string.com_auth0_scope)} drm:low"
                highSecurity && highLevel -> "${BaseApp.getInstance().getString(R.string.com_auth0_scope)} drm:high"
                else -> "${BaseApp.getInstance().getString(R.string.com_auth0_scope)} drm:low"
            }
        } catch (e: UnsupportedSchemeException) {
            "${BaseApp.getInstance().getString(R.string.com_auth0_scope)} drm:low"
        } catch (e: MediaDrm.MediaDrmStateException) {
            "${BaseApp.getInstance().getString(R.string.com_auth0_scope)} drm:low"
        }
    }
}
