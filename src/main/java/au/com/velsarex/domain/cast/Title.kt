/*
 * Pairs an optional title type with an optional title value.
 */
package au.com.velsarex.domain.cast

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Title(
    val type: String? = null,
    val value: String? = null
)
