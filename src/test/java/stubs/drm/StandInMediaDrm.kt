package stubs.drm

import android.media.MediaDrm
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.UUID

/**
 * Stand-in for the device's DRM hardware (README, Stand-ins): Robolectric has no MediaDrm, and its
 * native calls answer nothing on this host. This one answers as a TV with Widevine at the software
 * security level (L3) and no HDCP output protection. Registered for every test in
 * robolectric.properties.
 */
@Implements(MediaDrm::class)
class StandInMediaDrm {

    @Implementation
    protected fun __constructor__(uuid: UUID) {
        if (uuid != WIDEVINE) throw android.media.UnsupportedSchemeException("No DRM scheme $uuid")
    }

    @Implementation
    protected fun getPropertyString(name: String): String = PROPERTIES[name].orEmpty()

    @Implementation
    protected fun close() = Unit

    @Implementation
    protected fun release() = Unit

    companion object {
        private val WIDEVINE = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
        private val PROPERTIES = mapOf("securityLevel" to "L3", "maxHdcpLevel" to "Unprotected", "vendor" to "stand-in")

        @Implementation
        @JvmStatic
        fun isCryptoSchemeSupported(uuid: UUID): Boolean = uuid == WIDEVINE
    }
}
