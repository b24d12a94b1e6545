/*
 * Mutable holder for the values that describe one player event, with a helper that timestamps it.
 * Every field has a default, so an instance can be created empty and filled in as details become
 * known.
 */
package au.com.velsarex.network.player.model

import android.content.Context

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class PlayerEventValues(
    var isTV: Boolean = false,
    var isOnLiveEdge: Boolean = false,
    var deviceId: String = "",
    var profileId: String = "",
    var pageUrl: String = "",
    var eventNumber: Int = 1,
    var assetType: String = "",
    var playerEventType: PlayerEventType? = null,
    var playerState: PlaybackState? = null,
    var buildName: String = "",
    var buildVersion: String = "",
    var streamUrl: String = "",
    var viewingSession: String = "",
    var position: String? = null,
    var duration: Int = 0,
    var ctx: Context? = null,
    var originator: String = "",
    var pageName: String = "",
    var videoFormat: String = "",
    var drm: String = ""
) {
    companion object {
        fun currentSystemTime(): String {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between callers.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH).also {
                // The output has no offset suffix, so without UTC here it would silently carry the
                // device's local time.
                it.timeZone = TimeZone.getTimeZone("UTC")
            }

            return formatter.format(Date())
        }
    }
}
