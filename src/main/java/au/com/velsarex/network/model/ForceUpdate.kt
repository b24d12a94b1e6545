/*
 * Holds force-update settings parsed by Moshi; absent fields default to zero or empty, and the TV
 * minimum reads its own JSON key.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForceUpdate(
    val androidMinVersion: Int = 0,
    @Json(name = "androidtvMinVersion")
    val androidTvMinVersion: Int = 0,
    val title: String = "",
    val detail: String = "",
    val button: String = "",
    val playStoreUrl: String = ""
)
