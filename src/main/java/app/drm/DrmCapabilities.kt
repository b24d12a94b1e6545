/*
 * Holds the DRM scheme UUID that the codec selector checks for its security level, built once on
 * first use.
 */
package app.drm

import java.util.UUID

object DrmCapabilities {

    val supportedDrmUuid: UUID by lazy {
        // Widevine
        UUID(-0x121074568629B532L, -0x5C37D8232AE2DE13L)
    }
}
