/*
 * Bundles four ExoPlayer building blocks as read-only properties. The bandwidth meter is typed as
 * the concrete DefaultBandwidthMeter rather than an interface, so implementations must supply that
 * class.
 */
package app.player2

import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

/**
 * The parts a player is built from: where media data comes from, how media sources and renderers
 * are made, and the bandwidth meter.
 */
interface PlayerDependencies {
    val dataSourceFactory: DataSource.Factory
    val mediaSourceFactory: MediaSource.Factory
    val bandwidthMeter: DefaultBandwidthMeter
    val renderersFactory: RenderersFactory
}
