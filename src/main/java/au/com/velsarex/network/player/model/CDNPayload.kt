/*
 * Models the CDN settings payload read and written with Moshi. Here useCDN is the only required
 * field, and the defaulted fields fall back to an empty string, false or null when absent.
 */
package au.com.velsarex.network.player.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

private const val STREAM_SOURCE_RANDOM_START = 101
private const val STREAM_SOURCE_RANDOM_END = 110

@JsonClass(generateAdapter = true)
data class CDNPayload(
        val useCDN: String,
        val streamSourcesPrefix: Int?,
        val network: NetworkStats?,
        val localisedRules: List<String>?,
        val mediaFormat: String? = "",
        @Json(name = "drm_mediaformat")
        val drmMediaFormat: String? = "",
        val ssai: Boolean? = false,
        @Json(name = "drm_enabled")
        val drmEnabled: Boolean = false,
        val drm: DRM? = null,
        val contentType: String? = ""
) {

    // Creates a fallback CDN payload on Akamai with a random stream source prefix; network and localised rules are left unset.
    companion object {
        fun fallback() = CDNPayload(
                useCDN = Provider.AKAMAI.name,
                streamSourcesPrefix = (STREAM_SOURCE_RANDOM_START..STREAM_SOURCE_RANDOM_END).random(),
                network = null,
                localisedRules = null
        )
    }
}
