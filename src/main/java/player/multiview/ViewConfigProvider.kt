/*
 * Supplies the up-next view configuration by reading the host fragment's "arg_view_config"
 * argument each time it is invoked.
 */
package player.multiview

import au.com.velsarex.utils.extensions.argument
import playerconfig.UpNextViewConfig

internal class ViewConfigProvider(private val host: VideoPlayerFragment) : Function0<UpNextViewConfig> {
    override fun invoke(): UpNextViewConfig {
        val companion = VideoPlayerFragment.Companion
        return host.argument<UpNextViewConfig>("arg_view_config")
    }
}
