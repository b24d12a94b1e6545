/*
 * Fades the focused tile views as an animation offset changes and, on the first positive offset,
 * binds them to their data. The Ref flag is shared with the caller, so binding happens only once
 * per flag, however many frames follow.
 */
package app.carousel

import app.core.CarouselItemState
import au.com.velsarex.common.carousel.tv.CarouselBackgroundView
import au.com.velsarex.network.model.home.Content
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class FocusedTileAlphaUpdater(
    private val background: CarouselBackgroundView,
    private val trailerStarted: Ref.BooleanRef,
    private val tileData: Any?,
    private val config: CarouselItemState,
    private val content: Content
) : (Float) -> Unit {
    override fun invoke(offset: Float) {
        with(background) {
            // Alpha follows the offset's magnitude. At -0.5 the primary tile is at 0.5 and the
            // secondary at 0.15, and at 0 both are hidden.
            binding.primaryTileView.alpha = abs(offset)
            binding.secondaryTileView.alpha = abs(offset) * 0.3f

            when {
                offset > 0 -> {
                    // Zero and negative offsets never bind, so the tiles keep their earlier
                    // contents until the offset turns positive.
                    if (!trailerStarted.element) {
                        trailerStarted.element = true

                        binding.primaryTileView.bind(tileData, config.tileConfig, config.streaming)
                        binding.secondaryTileView.bind(
                            content, config.tileConfig,
                            false
                        )
                    }
                }
            }
        }
    }
}
