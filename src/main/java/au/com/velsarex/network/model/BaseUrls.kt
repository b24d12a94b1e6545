/*
 * Moshi-readable set of optional base addresses for api, cdn, play and other services, each null
 * when missing.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseUrls(
    val api: String? = null,
    val cdn: String? = null,
    val play: String? = null,
    val bingePlay: String? = null,
    val profile: String? = null,
    val billing: String? = null,
    val signUp: String? = null
)
