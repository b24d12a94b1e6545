/*
 * Shows playback diagnostics as title and value entries in a two-column grid. setDiagnostics
 * builds either a full list or a three-entry list from a DiagnosticsInfo, depending on
 * hasFullDetails, and submits it to the adapter's differ. Assigning itemFocusListener rebuilds the
 * adapter and layout manager, so the listener reaches newly created items. That rebuild also drops
 * the shown entries until setDiagnostics runs again.
 */
package au.com.velsarex.feature.player.tv.tray.top.diagnostics

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.velsarex.ares.tv.R
import i4.DiagnosticItem
import i4.add
import i6.DiagnosticsInfo
import u4.DiagnosticItemAdapter

class DiagnosticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs, 0) {

    /**
     * This cast holds only while the adapter is the one installed by configureGrid; any other
     * adapter assigned to this view makes it throw.
     */
    private val itemAdapter: DiagnosticItemAdapter
        get() = adapter as DiagnosticItemAdapter

    /**
     * Each assignment, even of the same value, replaces the adapter with a new one.
     */
    var itemFocusListener: View.OnFocusChangeListener? = null
        set(value) {
            field = value
            configureGrid()
        }

    init {
        configureGrid()
        // With no item animator, updated entries are redrawn without change animations.
        itemAnimator = null
    }

    /**
     * Public, so any caller can discard the current entries by creating a fresh, empty adapter.
     */
    fun configureGrid() {
        adapter = DiagnosticItemAdapter(itemFocusListener)
        layoutManager = GridLayoutManager(context, 2)
    }

    fun setDiagnostics(playerDiagnostics: DiagnosticsInfo) {
        with(itemAdapter) {
            // hasFullDetails chooses between the full list and a short list with only video id,
            // content type and video codec.
            val newDiagnostics = if (playerDiagnostics.hasFullDetails) {
                mutableListOf<DiagnosticItem>().apply {
                    val w = playerDiagnostics.width
                    val h = playerDiagnostics.height
                    // Resolution is built only when both sides are known; for example, 1920 and
                    // 1080 give "1920x1080". If either side is missing, null is passed on, whereas
                    // a missing bitrate or buffer percentage becomes an empty string.
                    val res = if (w != null && h != null) {
                        "${w}x${h}"
                    } else {
                        null
                    }
                    val bitrate = playerDiagnostics.bitrate
                    // For example, an integer bitrate of 2500000 becomes "2500kbps".
                    val br = if (bitrate == null) {
                        ""
                    } else {
                        "${bitrate / 1000}kbps"
                    }
                    val buffPercent = playerDiagnostics.bufferedPercentage
                    // For example, 42 becomes "42%".
                    val bp = if (buffPercent == null) {
                        ""
                    } else {
                        "${buffPercent}%"
                    }

                    // The order of these calls is the order in which entries are listed, filling
                    // the grid two per row.
                    add(R.string.diagnostics_video_id_title, playerDiagnostics.videoId)
                    add(R.string.diagnostics_video_buffer_count_title, playerDiagnostics.bufferCount)
                    add(R.string.diagnostics_video_codec_title, playerDiagnostics.videoCodec)
                    add(R.string.diagnostics_video_resolution_title, res)
                    add(R.string.diagnostics_video_frame_rate_title, playerDiagnostics.frameRate)
                    add(R.string.diagnostics_video_bitrate_title, br)
                    add(R.string.diagnostics_video_decoder_title, playerDiagnostics.videoDecoder)
                    add(
                        R.string.diagnostics_video_dropped_frames_title,
                        playerDiagnostics.videoDroppedFrames
                    )

                    add(
                        R.string.diagnostics_audio_buffer_count_title,
                        playerDiagnostics.audioBufferCount
                    )
                    add(R.string.diagnostics_audio_codec_title, playerDiagnostics.audioCodec)
                    add(
                        R.string.diagnostics_audio_sample_rate_title,
                        playerDiagnostics.audioSampleRate
                    )
                    add(
                        R.string.diagnostics_audio_channels_count_title,
                        playerDiagnostics.audioChannelsCount
                    )
                    add(
                        R.string.diagnostics_audio_dropped_frames_title,
                        playerDiagnostics.audioDroppedFrames
                    )

                    add(
                        R.string.diagnostics_buffered_duration_title,
                        playerDiagnostics.bufferedDuration
                    )
                    add(R.string.diagnostics_buffered_percentage_title, bp)

                    add(R.string.diagnostics_host_title, playerDiagnostics.host)
                    add(R.string.diagnostics_fragment_type_title, playerDiagnostics.fragmentType)
                    add(R.string.diagnostics_cdn_provider_title, playerDiagnostics.cdnProvider)
                    add(R.string.diagnostics_region_title, playerDiagnostics.region)
                    add(R.string.diagnostics_city_title, playerDiagnostics.city)
                    add(R.string.diagnostics_asn_title, playerDiagnostics.asn)
                    add(R.string.diagnostics_window_id_title, playerDiagnostics.windowId)
                }
            } else {
                // The short list builds each DiagnosticItem directly, turning missing values into
                // empty strings.
                mutableListOf<DiagnosticItem>().apply {
                    add(
                        DiagnosticItem(
                            R.string.diagnostics_video_id_title,
                            playerDiagnostics.videoId ?: ""
                        )
                    )
                    add(
                        DiagnosticItem(
                            R.string.diagnostics_content_type_title,
                            playerDiagnostics.contentType?.toString() ?: ""
                        )
                    )
                    add(
                        DiagnosticItem(
                            R.string.diagnostics_video_codec_title,
                            playerDiagnostics.videoCodec?.toString() ?: ""
                        )
                    )
                }
            }
            // Each call hands a freshly built, complete list to the adapter's differ, instead of
            // editing the previous list.
            differ.submitList(newDiagnostics)
        }
    }
}
