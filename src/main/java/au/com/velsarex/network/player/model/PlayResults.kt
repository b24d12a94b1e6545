/*
 * Wraps a list of PlayData and exposes the first entry's fields, falling back to empty strings,
 * null or false when the list is empty.
 */
package au.com.velsarex.network.player.model

data class PlayResults(
    val data: List<PlayData>,
    var forAlpha: Boolean = true
) {
    val assetId: String get() = if (data.isEmpty()) "" else data[0].assetId
    val assetTitle: String get() = if (data.isEmpty()) "" else data[0].assetTitle
    val categoryId: String get() = if (data.isEmpty()) "" else data[0].categoryId
    val duration: String get() = if (data.isEmpty()) "" else data[0].duration

    val playerEventParams: PlayerEventParams? get() = if (data.isEmpty()) null else data[0].playerEventRequest
    val videoCDN: String? get() = playStream?.provider

    val isLive: Boolean get() = data.isNotEmpty() && data[0].isLive

    val isProviderAkamai: Boolean get() = Provider.AKAMAI == playStream?.provider

    /**
     * These are set after construction, so videoCDN stays null and isProviderAkamai stays false
     * until playStream is assigned.
     */
    var videoUrl: String? = null
    var playStream: PlayStream? = null
    var cdnPayload: CDNPayload? = null
}
