// Stand-in for the device's DRM hardware (README, Stand-ins): Robolectric's MediaDrm has no device
// behind it and answers no property. This shadow answers as a TV whose Widevine DRM is software only
// (security level L3, no HDCP), so the app asks for its low DRM scope. Registered for every
// Robolectric run in src/test/resources/robolectric.properties.
package stubs.drm

import android.media.MediaDrm
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(MediaDrm::class)
class StandInMediaDrm {

    /**
     * Answers the same for every DRM scheme the MediaDrm was made for, unlike a device.
     */
    @Implementation
    fun getPropertyString(name: String): String = when (name) {
        MediaDrm.PROPERTY_VENDOR -> "Stand-in"
        MediaDrm.PROPERTY_VERSION -> "1.0"
        "securityLevel" -> "L3"
        "maxHdcpLevel" -> "Unprotected"
        else -> ""
    }
}
