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

    public final ConstraintLayout a;
    public final View b;
    public final View c;
    public final View e;
    public final View f;
    public final View g;
    public final View h;

    public CarouselVideoTileBinding(ConstraintLayout a, View b, View c, View e, View f, View g, View h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    public ConstraintLayout getRoot() {
        return a;
    }

    public static CarouselVideoTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CarouselVideoTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_carousel_video_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CarouselVideoTileBinding bind(View rootView) {
        View b = ViewBindings.requireView(rootView, R.id.carousel_video_tile_container);
        View c = ViewBindings.requireView(rootView, R.id.carousel_video_tile_index);
        View e = ViewBindings.requireView(rootView, R.id.carousel_video_tile_progress);
        View f = ViewBindings.requireView(rootView, R.id.carousel_video_tile_title);
        View g = ViewBindings.requireView(rootView, R.id.carousel_video_tile_badge);
        View h = ViewBindings.requireView(rootView, R.id.carousel_video_tile_image);
        return new CarouselVideoTileBinding((ConstraintLayout) rootView, b, c, e, f, g, h);
    }
}
