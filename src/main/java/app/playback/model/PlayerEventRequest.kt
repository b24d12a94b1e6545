/*
 * Builds the outgoing event body by copying the wrapper's template body and overwriting the event,
 * client and progress fields. Fields that are not set here keep the template's values.
 */
package app.playback.model

import app.playback.PlayerEventWrapper
import au.com.velsarex.network.model.Client
import au.com.velsarex.network.model.PlayerEventRequestBody
import au.com.velsarex.network.model.Progress
import au.com.velsarex.network.model.VODPosition

/**
 * The player event to post: the server's request body for this video, with the event's name, the
 * player's state and position, the device and the time filled in.
 */
val PlayerEventWrapper.requestBody: PlayerEventRequestBody
    get() {
        val event = playerEventModel
        // Position and duration use the event's own time unit and are truncated to whole seconds:
        // 90500 milliseconds gives "90" and 90.0.
        val timeUnit = event.timeUnit
        // eventName is replaced only when the type is an EventCategory with an entry in
        // playbackEventNames. A template with no client or progress starts from a fresh Client or
        // Progress. Platform and state names are null when their map has no entry.
        return playerEventRequestBody.copy(
            eventName = (event.eventType as? app.model.PlayerEventModel.EventType.EventCategory)
                ?.let { BingeConstants.playbackEventNames[it] } ?: playerEventRequestBody.eventName,
            timestamp = timestamp,
            client = (playerEventRequestBody.client ?: Client()).copy(
                deviceId = deviceInfo.deviceId,
                deviceOS = "${deviceInfo.os} ${deviceInfo.osVersion}",
                deviceType = deviceInfo.model,
                platform = BingeConstants.platformNames[deviceInfo.platform],
                playerState = BingeConstants.playbackStateNames[event.playbackState],
                streamUrl = playbackModel.videoModel.videoUrl,
                envPlatform = environment.name.lowercase(),
                viewingSession = uniqueId
            ),
            progress = (playerEventRequestBody.progress ?: Progress()).copy(
                eventNumber = event.eventNumber,
                vod = VODPosition(
                    timeUnit.toSeconds(event.position.toLong()).toString(),
                    timeUnit.toSeconds(event.duration.toLong()).toFloat()
                )
            )
        )
    }
