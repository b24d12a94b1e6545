/*
 * Turns a PlayerDiagnostics snapshot into an ordered list of header-resource and value pairs.
 * buildDiagnosticItems builds sixteen rows for a local player and three rows otherwise. Values
 * with several parts are assembled in one shared SpannableStringBuilder, which each assembling
 * block clears before use. Every value goes through addItem, so a null becomes an empty string.
 */
package app.diagnostics

import android.text.SpannableStringBuilder
import au.com.velsarex.ares.tv.R
import app.drm.DrmCapabilities
import player.diagnostics.PlayerDiagnostics

/**
 * One row: a string resource id for the header and a value that is already formatted and is never
 * null.
 */
data class DiagnosticItem(
        val headerResourceId: Int,
        val value: String
) {

    companion object {

        /**
         * Shared by every call to the factory. Each block that assembles a value clears it first
         * and copies its text out with toString before the next block reuses it.
         */
        private var builder = SpannableStringBuilder()
    }

    object DiagnosticItemFactory {

        /**
         * A null value is stored as an empty string, and any other value is stored through
         * toString, so numbers and booleans can be passed directly.
         */
        private fun addItem(list: ArrayList<DiagnosticItem>,
                            headerResourceId: Int,
                            value: Any?) {
            list.add(DiagnosticItem(headerResourceId, (value ?: "").toString()))
        }

        fun buildDiagnosticItems(diagnostics: PlayerDiagnostics): ArrayList<DiagnosticItem> {

            val diagnosticItems = ArrayList<DiagnosticItem>()

            // Local players get sixteen rows in a fixed order. Any other player gets only video
            // id, content type and video codec.
            if (diagnostics.isLocalPlayer) {

                // Computed once because both the Video row and the View Port row use it. For
                // example, width 1920 and height 1080 give 1920x1080, and a missing dimension
                // gives an empty string.
                val viewPort = if (diagnostics.videoWidth != null && diagnostics.videoHeight != null) {
                    "${diagnostics.videoWidth}x${diagnostics.videoHeight}"
                } else {
                    ""
                }

                /**
                 * Video
                 */
                run {
                    val videoBitrate: String
                    // Clear first, because the builder still holds whatever an earlier call or
                    // block left in it.
                    builder.clear()

                    val bitrate = diagnostics.videoBitrate
                    // A missing bitrate gives an empty string, so the bracketed part below is
                    // skipped entirely.
                    videoBitrate = if (bitrate != null) {
                        "${bitrate / 1000}kbps"
                    } else {
                        ""
                    }

                    // The value is laid out as viewport, then an optional bracketed bitrate with a
                    // trailing space, then the codec. For example, 1280x720 with a bitrate and
                    // codec avc1 reads 1280x720 (NNNkbps) avc1.
                    builder.append(viewPort)
                    if (videoBitrate.isNotEmpty()) {
                        builder.append(" (").append(videoBitrate).append(") ")
                    }

                    val videoCodec = diagnostics.videoCodec
                    if (!videoCodec.isNullOrEmpty()) {
                        builder.append(videoCodec)
                    }

                    addItem(diagnosticItems, R.string.diagnostics_video_title, builder.toString())
                }

                /**
                 * Audio
                 */
                run {
                    // Uses the same layout as the video row, but starts from the track name
                    // instead of the viewport.
                    var audioBitrate = ""

                    builder.clear()

                    val bitrate = diagnostics.audioBitrate
                    if (bitrate != null) {
                        audioBitrate = "${bitrate / 1000}kbps"
                    }

                    builder.append(diagnostics.trackName)
                    if (audioBitrate.isNotEmpty()) {
                        builder.append(" (").append(audioBitrate).append(") ")
                    }

                    val audioCodec = diagnostics.audioCodec
                    if (!audioCodec.isNullOrEmpty()) {
                        builder.append(audioCodec)
                    }

                    addItem(diagnosticItems, R.string.diagnostics_audio_title, builder.toString())
                }

                /**
                 * Video Id
                 */
                addItem(diagnosticItems, R.string.diagnostics_video_id_title, diagnostics.videoId)

                /**
                 * Position
                 */
                addItem(diagnosticItems, R.string.diagnostics_video_position_title, "${diagnostics.currentPosition?.div(1000)}s")

                /**
                 * Subtitle
                 */
                addItem(diagnosticItems, R.string.diagnostics_subtitle_title, diagnostics.subTitle)

                /**
                 * Dropped frames/buffers
                 */
                run {
                    builder.clear()
                    // Dropped frames and buffer count joined by a slash, so 3 and 120 give 3/120.
                    builder.append("${diagnostics.videoDroppedFrames}").append("/").append("${diagnostics.videoBufferCount}")
                    addItem(diagnosticItems, R.string.diagnostics_video_dropped_frames_title, builder.toString())
                }

                /**
                 * Container
                 */
                addItem(diagnosticItems, R.string.diagnostics_container_title, "${diagnostics.mediaType} (exoplayer)")

                /**
                 * Buffered Duration
                 */
                run {
                    builder.clear()
                    builder.apply {
                        clear()
                        // Reads videoBufferCount divided by 1000 with an s suffix. For an integer
                        // count of 2500 this gives 2s, because integer division drops the
                        // remainder.
                        append("${diagnostics.videoBufferCount?.div(1000)}").append("s")
                    }
                    addItem(diagnosticItems, R.string.diagnostics_video_buffer_count_title, builder.toString())
                }

                /**
                 * Key System
                 */
                run {
                    // Order matters here. An unprotected stream reports None before the L1 check
                    // runs, so the trailing + only ever marks DRM-protected content on an L1
                    // device.
                    val keySystem: String = when {
                        !diagnostics.isDrmProtected -> "None"
                        DrmCapabilities.isL1SecurityLevel -> "com.widevine.alpha+"
                        else -> "com.widevine.alpha"
                    }
                    addItem(diagnosticItems, R.string.diagnostics_key_system_title, keySystem)
                }

                /**
                 * Time Stamp
                 */
                addItem(diagnosticItems, R.string.diagnostics_time_stamp_title, diagnostics.timeStamp)

                /**
                 * CDN Provider
                 */
                addItem(diagnosticItems, R.string.diagnostics_cdn_provider_title, diagnostics.cdnProvider)

                /**
                 * View Port
                 */
                addItem(diagnosticItems, R.string.diagnostics_view_port_title, viewPort)

                /**
                 * SSAI
                 */
                addItem(diagnosticItems, R.string.diagnostics_ssai_title, if (diagnostics.ssai) "True" else "False")

                /**
                 * User Quality
                 */
                addItem(diagnosticItems, R.string.diagnostics_user_quality_title, diagnostics.userQuality)

                /**
                 * Player Version
                 */
                run {
                    builder.clear()
                    // Gives the platform alone, or platform-version when the version is non-empty.
                    // For example, android and 5.2 give android-5.2.
                    builder.append(diagnostics.platform)
                    val version = diagnostics.version
                    if (!version.isNullOrEmpty()) {
                        builder.append("-").append(version)
                    }
                    addItem(diagnosticItems, R.string.diagnostics_version_title, builder.toString())
                }

                /**
                 * UDID
                 */
                addItem(diagnosticItems, R.string.diagnostics_udid_title, diagnostics.uuid)

            } else {
                /**
                 * Video Id
                 */
                addItem(diagnosticItems, R.string.diagnostics_video_id_title, diagnostics.videoId)

                /**
                 * Content Type
                 */
                addItem(diagnosticItems, R.string.diagnostics_content_type_title, diagnostics.contentType)

                /**
                 * Video Codec
                 */
                addItem(diagnosticItems, R.string.diagnostics_video_codec_title, diagnostics.videoCodec)

            }

            // Rows are returned in the order they were added.
            return diagnosticItems
        }
    }
}
