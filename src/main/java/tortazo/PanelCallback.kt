/*
 * Gives the view config of the VideoPlayerFragment that is the fragment's parent, through
 * ViewConfigProvider; under any other parent, or none, it falls back to a default
 * UpNextViewConfig.
 */
package tortazo

import player.multiview.VideoPlayerFragment
import player.multiview.ViewConfigProvider
import playerconfig.UpNextViewConfig

/**
 * The view config of the multi-view's player in container [index]: the player screen's own.
 */
internal class PanelCallback(
    private val fragment: TortaZoFragment,
    private val index: Int
) : () -> UpNextViewConfig {
    override fun invoke(): UpNextViewConfig =
        (fragment.parentFragment as? VideoPlayerFragment)?.let { ViewConfigProvider(it)() } ?: UpNextViewConfig()
}
