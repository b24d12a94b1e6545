/*
 * Inflates the carousel background layout into the background view and gathers its child views
 * into a CarouselBindings. Because it is a no-argument function type, it can be passed wherever a
 * factory for the bindings is expected. All lookups search the parent after inflation, so
 * inflating must happen first.
 */
package app.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Guideline
import app.binding.CarouselBindings
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.carousel.tv.CarouselBackgroundView
import au.com.velsarex.common.carousel.tv.FocusedTileView
import com.google.android.exoplayer2.ui.PlayerView

class CarouselBackgroundBinder(
    private val context: Context,
    private val parent: CarouselBackgroundView
) : () -> CarouselBindings {
    override fun invoke(): CarouselBindings {
        // A non-null root attaches the inflated views to the parent, which is why the lookups
        // below search the parent itself. Each call inflates another copy of the layout into it.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_carousel_background, parent)

        // Inside with(parent), findViewById and resources refer to the background view.
        return with(parent) {
            // Looks up a view of the inflated layout, failing when it is missing.
            @Suppress("UNCHECKED_CAST")
            fun <T : View> requiredView(id: Int): T =
                findViewById<View>(id) as T?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(id)
                    )

            // Each lookup throws with the resource name when its id is absent, so a layout that
            // lacks any of these views fails when the binder runs rather than later. The cast is
            // unchecked, so a view of the wrong class fails with a ClassCastException at the
            // assignment, not inside the helper.
            val bottomGuideline = requiredView<Guideline>(R.id.carousel_background_bottom_guideline)
            val backgroundImageView = requiredView<ImageView>(R.id.carousel_background_image)
            val backgroundVerticalIndicator =
                requiredView<View>(R.id.carousel_background_vertical_indicator)

            val gradientBottomGuideline =
                requiredView<Guideline>(R.id.carousel_bottom_gradient_guideline)
            val gradientBottom = requiredView<View>(R.id.carousel_gradient_bottom)
            val leftGradient = requiredView<View>(R.id.carousel_gradient_left)
            val topGradient = requiredView<View>(R.id.carousel_gradient_top)
            val leftGradientGuideline = requiredView<Guideline>(R.id.carousel_left_gradient_guideline)

            val progressBar = requiredView<ProgressBar>(R.id.carousel_progress_bar)

            val topGradientGuideline = requiredView<Guideline>(R.id.carousel_top_gradient_guideline)

            val primaryTileGuideline = requiredView<Guideline>(R.id.primary_tile_guideline)
            val primaryTileView = requiredView<FocusedTileView>(R.id.primary_tile_view)
            val secondaryTileView = requiredView<FocusedTileView>(R.id.secondary_tile_view)
            val tileSeparationGuideline =
                requiredView<Guideline>(R.id.tile_view_separation_guideline)

            val videoPlayer = requiredView<PlayerView>(R.id.trailer_player_view)

            // The local names differ from the parameter names for the image, gradients, progress
            // bar and player, so match views by the named parameters when adding one.
            CarouselBindings(
                bottomGuideline = bottomGuideline,
                backgroundViewBinding = backgroundImageView,
                backgroundVerticalIndicator = backgroundVerticalIndicator,
                gradientBottomBinding = gradientBottom,
                leftGradientBinding = leftGradient,
                topGradientBinding = topGradient,
                progressBarBinding = progressBar,
                primaryTileView = primaryTileView,
                secondaryTileView = secondaryTileView,
                videoPlayerBinding = videoPlayer
            )
        }
    }
}
