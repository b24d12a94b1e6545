/*
 * Drives the focused tile views from an animation offset in both directions. Alpha follows the
 * offset's magnitude, negative offsets slide the secondary tile, and positive offsets slide the
 * primary tile in and bind both tiles once. The shared Ref flag records that binding has happened,
 * so later frames, and any other updater holding the same flag, skip it.
 */
package app.carousel

import android.view.View
import app.core.CarouselItemState
import au.com.velsarex.common.carousel.tv.CarouselBackgroundView
import au.com.velsarex.network.model.home.Content
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class FocusedTileAnimationUpdater(
    private val background: CarouselBackgroundView,
    private val trailerStarted: Ref.BooleanRef,
    private val tileData: Any?,
    private val config: CarouselItemState,
    private val content: Content
) : (Float) -> Unit {
    override fun invoke(offset: Float) {
        with(background) {
            binding.primaryTileView.alpha = abs(offset)
            binding.secondaryTileView.alpha = abs(offset) * 0.3f

            when {
                offset < 0 -> {
                    // At -1 the secondary tile sits at 0, at -0.25 it is at -0.75 ×
                    // maxTranslation, and at 0 it reaches -maxTranslation. A tile that isn't
                    // visible is left where it is.
                    if (binding.secondaryTileView.visibility == View.VISIBLE) {
                        binding.secondaryTileView.translationX =
                            0f - maxTranslation * (offset + 1f)
                    }
                }

                offset > 0 -> {
                    if (!trailerStarted.element) {
                        trailerStarted.element = true

                        binding.primaryTileView.bind(tileData, config.tileConfig, config.streaming)
                        binding.secondaryTileView.bind(content, config.tileConfig, false)
                    }

                    // Clears any shift left over from the negative phase.
                    if (binding.secondaryTileView.translationX != 0f) {
                        binding.secondaryTileView.translationX = 0f
                    }

                    // At 0.5 the primary tile sits half of maxTranslation to the right, and it
                    // reaches 0 at offset 1.
                    binding.primaryTileView.translationX = maxTranslation * (1f - offset)
                }
            }
        }
    }
}
