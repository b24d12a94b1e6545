/*
 * A Moshi model whose only JSON key is the Widevine license entry.
 */
package au.com.velsarex.network.player.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DRM(
	@Json(name = "com.widevine.alpha") val drmUrl: DRMUrl? = null
)
