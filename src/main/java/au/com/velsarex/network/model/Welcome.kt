/*
 * Holds a list of message strings, which is empty when none are supplied.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Welcome(
        val messages: List<String> = emptyList()
)
