/*
 * Collects the carousel background's views after its merge layout is inflated into a host: the
 * image, the gradients, the progress bar, the two focused tiles and the trailer player. It keeps
 * no root and has no getRoot, so the host stays with the caller. bind looks every view up under
 * the view passed in.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.Guideline;
import au.com.velsarex.common.carousel.tv.FocusedTileView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding for layout/layout_carousel_background.xml, written by hand in the form of a generated view binding.
 */
public final class CarouselBackgroundBinding {

    public final ImageView carouselBackgroundImage;
    /**
     * A ConstraintLayout helper, so it positions views only when the host is a ConstraintLayout.
     */
    public final Guideline bottomGuideline;
    public final View topGradient;
    public final View leftGradient;
    public final View bottomGradient;
    /**
     * Bound from the carousel_background_vertical_indicator id, so the field name and the layout
     * id differ.
     */
    public final View focusedTileBackground;
    public final ProgressBar carouselProgressBar;
    public final FocusedTileView primaryTileView;
    public final FocusedTileView secondaryTileView;
    /**
     * The binding only finds this player view; attaching a player to it or releasing one is up to
     * the caller.
     */
    public final PlayerView trailerPlayerView;

    public CarouselBackgroundBinding(ImageView carouselBackgroundImage, Guideline bottomGuideline, View topGradient, View leftGradient, View bottomGradient, View focusedTileBackground, ProgressBar carouselProgressBar, FocusedTileView primaryTileView, FocusedTileView secondaryTileView, PlayerView trailerPlayerView) {
        this.carouselBackgroundImage = carouselBackgroundImage;
        this.bottomGuideline = bottomGuideline;
        this.topGradient = topGradient;
        this.leftGradient = leftGradient;
        this.bottomGradient = bottomGradient;
        this.focusedTileBackground = focusedTileBackground;
        this.carouselProgressBar = carouselProgressBar;
        this.primaryTileView = primaryTileView;
        this.secondaryTileView = secondaryTileView;
        this.trailerPlayerView = trailerPlayerView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static CarouselBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent must not be null, since a merge layout can only be inflated attached to a root.
        inflater.inflate(R.layout.layout_carousel_background, parent);
        return bind(parent);
    }

    public static CarouselBackgroundBinding bind(View rootView) {
        // Arguments are positional, so swapping two lookups of the same view type compiles but
        // hands the views to the wrong fields.
        return new CarouselBackgroundBinding(
                ViewBindings.requireView(rootView, R.id.carousel_background_image),
                ViewBindings.requireView(rootView, R.id.carousel_background_bottom_guideline),
                ViewBindings.requireView(rootView, R.id.carousel_gradient_top),
                ViewBindings.requireView(rootView, R.id.carousel_gradient_left),
                ViewBindings.requireView(rootView, R.id.carousel_gradient_bottom),
                ViewBindings.requireView(rootView, R.id.carousel_background_vertical_indicator),
                ViewBindings.requireView(rootView, R.id.carousel_progress_bar),
                ViewBindings.requireView(rootView, R.id.primary_tile_view),
                ViewBindings.requireView(rootView, R.id.secondary_tile_view),
                ViewBindings.requireView(rootView, R.id.trailer_player_view));
    }
}
