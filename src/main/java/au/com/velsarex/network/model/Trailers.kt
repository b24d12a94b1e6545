/*
 * Two optional timers, both null by default, read by a generated Moshi adapter.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Trailers(
    val autoplayTimer: Int? = null,
    val autoscrollTimer: Int? = null
)
