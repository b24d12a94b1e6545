/*
 * Maps the six child views of item_carousel_video_tile to fields, all typed as plain View, under a
 * ConstraintLayout root. inflate creates the layout and calls bind; bind alone wraps a root that
 * is already inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_carousel_video_tile.xml, written by hand in the form of a generated view binding.
 */
public final class CarouselVideoTileBinding {

    public final ConstraintLayout rootView;
    /**
     * Typed as View, so callers cast to the real widget type before using text, image or progress
     * methods.
     */
    public final View carouselVideoTileContainer;
    public final View carouselVideoTileIndex;
    public final View carouselVideoTileProgress;
    public final View carouselVideoTileTitle;
    public final View carouselVideoTileBadge;
    public final View carouselVideoTileImage;

    public CarouselVideoTileBinding(ConstraintLayout rootView, View carouselVideoTileContainer, View carouselVideoTileIndex, View carouselVideoTileProgress, View carouselVideoTileTitle, View carouselVideoTileBadge, View carouselVideoTileImage) {
        this.rootView = rootView;
        this.carouselVideoTileContainer = carouselVideoTileContainer;
        this.carouselVideoTileIndex = carouselVideoTileIndex;
        this.carouselVideoTileProgress = carouselVideoTileProgress;
        this.carouselVideoTileTitle = carouselVideoTileTitle;
        this.carouselVideoTileBadge = carouselVideoTileBadge;
        this.carouselVideoTileImage = carouselVideoTileImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CarouselVideoTileBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are ignored, and it stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static CarouselVideoTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always false here: the parent is used only to build the root's layout params, and
        // addView attaches the root afterwards when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_carousel_video_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CarouselVideoTileBinding bind(View rootView) {
        View carouselVideoTileContainer = ViewBindings.requireView(rootView, R.id.carousel_video_tile_container);
        View carouselVideoTileIndex = ViewBindings.requireView(rootView, R.id.carousel_video_tile_index);
        View carouselVideoTileProgress = ViewBindings.requireView(rootView, R.id.carousel_video_tile_progress);
        View carouselVideoTileTitle = ViewBindings.requireView(rootView, R.id.carousel_video_tile_title);
        View carouselVideoTileBadge = ViewBindings.requireView(rootView, R.id.carousel_video_tile_badge);
        View carouselVideoTileImage = ViewBindings.requireView(rootView, R.id.carousel_video_tile_image);
        // The argument order must match the constructor's parameter order. All six share the View
        // type, so a swap would still compile.
        return new CarouselVideoTileBinding((ConstraintLayout) rootView, carouselVideoTileContainer, carouselVideoTileIndex, carouselVideoTileProgress, carouselVideoTileTitle, carouselVideoTileBadge, carouselVideoTileImage);
    }
}
