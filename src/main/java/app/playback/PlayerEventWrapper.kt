/*
 * Carries a player event request body together with the playback, event, device and environment
 * data plus an id and timestamp as one immutable value with data-class equality and copy.
 */
package app.playback

import app.environment.EnvironmentPrefs
import app.model.PlaybackModel
import app.model.PlayerEventModel
import app.playback.model.DeviceInfo
import au.com.velsarex.network.model.PlayerEventRequestBody

data class PlayerEventWrapper(
    val playerEventRequestBody: PlayerEventRequestBody,
    val playbackModel: PlaybackModel,
    val playerEventModel: PlayerEventModel,
    val deviceInfo: DeviceInfo,
    val environment: EnvironmentPrefs.Environment,
    val uniqueId: String,
    val timestamp: String,
)
