/*
 * Holds four optional display settings parsed from JSON by a Moshi-generated adapter, each staying
 * null when its key is absent.
 */
package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DalveNoConfig(
        val iconUrl: String? = null,
        val timerSeconds: Long? = null,
        val copyText: String? = null,
        val buttonLabel: String? = null
)
