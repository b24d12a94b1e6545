/*
 * Builds ExoPlayer instances from shared parts: an HTTP data source feeding the default media
 * source factory, the process-wide bandwidth meter, a renderers factory with decoder fallback
 * turned on, and one track selector. The data source, media source factory, bandwidth meter and
 * renderers factory are exposed through PlayerDependencies. buildPlayer joins all of these with a
 * 15-second seek-forward step.
 */
package app.player2

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import app.drm.FallbackDecoderSetup as DRMRenderersFactory

class PlayerFactory(context: Context,
                    softwarePriority: Boolean = false) : PlayerDependencies {
    override val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory().setUserAgent(null)
    override val mediaSourceFactory: MediaSource.Factory = DefaultMediaSourceFactory(dataSourceFactory, DefaultExtractorsFactory())
    override val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)
    /**
     * softwarePriority is passed unchanged to FallbackDecoderSetup.
     */
    override val renderersFactory = DRMRenderersFactory(context, softwarePriority).setEnableDecoderFallback(true)
    /**
     * Created once per factory, so the same instance goes to the player built by each buildPlayer
     * call.
     */
    private val trackSelector = DefaultTrackSelector(context)

    fun buildPlayer(context: Context): ExoPlayer {
        val playerBuilder = ExoPlayer.Builder(context, renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .setBandwidthMeter(bandwidthMeter)
            .setTrackSelector(trackSelector)
            .setSeekForwardIncrementMs(15000L)


        return playerBuilder.build()
    }
}
