/*
 * Holds the DRM license server URI, which is empty when not supplied.
 */
package au.com.velsarex.network.player.model

data class DRMUrl(
    val licenseUri: String = ""
)
