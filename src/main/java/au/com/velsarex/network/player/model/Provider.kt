/*
 * Enum constants matched to a string by exact, case-sensitive name; null never matches.
 */
package au.com.velsarex.network.player.model

enum class Provider {
    AKAMAI, CLOUDFRONT;

    fun equals(provider: String?) = this.name == provider
}
