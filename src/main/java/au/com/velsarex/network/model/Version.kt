/*
 * Holds one optional version code, read from the JSON key version_code.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Version(
        @Json(name = "version_code")
        val versionCode: Int? = null
)
