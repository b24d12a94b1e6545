/*
 * Builds a point-in-time snapshot of playback state for diagnostics by combining values read from
 * a player wrapper with identifiers and metadata taken from a diagnostics model. The factory reads
 * the player's current tracks, formats, decoder counters and media source at the moment it is
 * called. Where the player or a value is absent, it substitutes empty strings, zeros or SD. The
 * resulting data class is immutable, so a newer snapshot needs another create call.
 */
package player.diagnostics

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import app.model.DiagnosticsModel
import app.player2.PlayerWrapper
import app.video.VideoQuality
import app.subtitle.TextTrack
import util.SourceTypeNames

/**
 * Every property has a default, so an instance can be built with no arguments. Nullable properties
 * default to non-null values, yet create passes videoDecoder through with no fallback, so that
 * field can still hold null.
 */
data class PlayerDiagnostics(
    val videoId: String = "",
    val trackName: String = "",
    val currentPosition: Long? = 0,
    val subTitle: String = "",
    val videoBufferCount: Int? = 0,
    val videoCodec: String? = "",
    val videoHeight: Int? = 0,
    val videoWidth: Int? = 0,
    val videoBitrate: Int? = 0,
    val videoDecoder: String? = "",
    val videoDroppedFrames: Int? = 0,
    val timeStamp: String? = "",
    val mediaType: String? = "",
    val audioCodec: String? = "",
    val audioBitrate: Int? = 0,
    val bufferedDuration: Long? = 0,
    val contentType: String? = "",
    val cdnProvider: String? = "",
    val userQuality: VideoQuality? = VideoQuality.SD,
    val platform: String? = "",
    val version: String? = "",
    val uuid: String? = "",
    val isLocalPlayer: Boolean = true,
    val ssai: Boolean = false,
    val isDrmProtected: Boolean = false
) {

    companion object Factory {
        /**
         * A null player still yields a snapshot: every player-derived field takes its fallback,
         * while the model's fields are copied as given.
         */
        fun create(player: PlayerWrapper?, model: DiagnosticsModel) = PlayerDiagnostics(
            videoId = model.videoID,
            trackName = player?.getVideoTrackInfo()?.run {
                // The English prefix is added only for language "en" and no separator is inserted,
                // so "en" with "audio/ac3" gives "EnglishAC3", while "fr" with "audio/mp4a-latm"
                // gives just "AAC". Unlisted MIME types are appended unchanged.
                buildString {
                    if (language == "en") append("English")
                    append(
                        when (mimeType) {
                            "audio/mp4a-latm" -> "AAC"
                            "audio/ac3" -> "AC3"
                            "audio/eac3" -> "E_AC3"
                            else -> mimeType
                        }
                    )
                }
            } ?: "",
            currentPosition = player?.player?.currentPosition ?: 0,
            // Name of the first selected text track, if any
            subTitle = player?.let {
                it.player.currentTracks.groups
                    .firstOrNull { info -> info.type == C.TRACK_TYPE_TEXT && info.isSelected }
                    ?.let { info ->
                        val format = info.getTrackFormat(0)
                        // Label and language come from the group's first format, regardless of
                        // which track within the group is selected.
                        TextTrack(format.label, format.language)
                    }
                    ?.name
            } ?: "",
            videoBufferCount = player?.videoDecoderCounters?.renderedOutputBufferCount ?: 0,
            videoCodec = player?.getVideoFormat()?.sampleMimeType ?: "",
            videoHeight = player?.getVideoFormat()?.height ?: 0,
            videoWidth = player?.getVideoFormat()?.width ?: 0,
            videoBitrate = player?.getVideoFormat()?.bitrate ?: 0,
            videoDecoder = player?.getVideoFormat()?.codecs,
            videoDroppedFrames = player?.videoDecoderCounters?.droppedBufferCount ?: 0,
            timeStamp = model.timeStamp,
            // Media source kind: HLS, DASH, SmoothStreaming or other
            mediaType = player?.let {
                // Each known source class selects a distinct code for SourceTypeNames.nameOf, and
                // any other value falls to the last branch.
                SourceTypeNames.nameOf(
                    when (it.mediaSource) {
                        is HlsMediaSource -> 1
                        is DashMediaSource -> 2
                        is SsMediaSource -> 3
                        else -> 4
                    }
                )
            } ?: "",
            audioCodec = player?.getAudioFormat()?.sampleMimeType ?: "",
            audioBitrate = player?.getAudioFormat()?.bitrate ?: 0,
            bufferedDuration = player?.getContentBufferedPosition() ?: 0,
            cdnProvider = player?.language ?: "",
            // 540 lines map to SD, 1080 lines to HD, anything else falls back to SD
            userQuality = player?.let {
                when (it.player.videoSize.height) {
                    540 -> VideoQuality.SD
                    1080 -> VideoQuality.HD
                    else -> null
                }
            } ?: VideoQuality.SD,
            platform = model.platform,
            version = model.version,
            uuid = model.uuid,
            ssai = player?.isPrepared ?: false,
            isDrmProtected = player?.ready ?: false,
        )
    }
}
