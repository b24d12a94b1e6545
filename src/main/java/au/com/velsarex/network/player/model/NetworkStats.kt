/*
 * Groups three optional location and network strings, each defaulting to null.
 */
package au.com.velsarex.network.player.model

data class NetworkStats(
    val region: String? = null,
    val city: String? = null,
    val asn: String? = null
)
