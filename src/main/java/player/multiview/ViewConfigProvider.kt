package player.multiview

import com.adobe.marketing.mobile.edge.identity.c_2
import playerconfig.UpNextViewConfig

/**
 * Supplies the up-next view config stored under the "arg_view_config" argument. The cast throws if
 * the argument holds another type.
 */
internal class ViewConfigProvider(private val host: VideoPlayerFragment) : Function0<UpNextViewConfig> {
    override fun invoke(): UpNextViewConfig {
        val companion = VideoPlayerFragment.Companion
        return c_2.f(host, "arg_view_config") as UpNextViewConfig
    }
}
