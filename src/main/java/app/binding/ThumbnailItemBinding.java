/*
 * Binds one scrubber thumbnail item: its focus indicator, bottom gradient, image and timestamp
 * text, each found by id under a ConstraintLayout root. inflate creates the item's tree and passes
 * it to bind, and bind can also wrap an item view inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_scrubber_thumbnail.xml, written by hand in the form of a generated view binding.
 */
public final class ThumbnailItemBinding {

    public final ConstraintLayout rootView;
    public final View thumbnailFocusIndicator;
    public final View thumbnailGradientBottom;
    public final ImageView thumbnailImage;
    public final TextView thumbnailTimestamp;

    public ThumbnailItemBinding(ConstraintLayout rootView, View thumbnailFocusIndicator, View thumbnailGradientBottom, ImageView thumbnailImage, TextView thumbnailTimestamp) {
        this.rootView = rootView;
        this.thumbnailFocusIndicator = thumbnailFocusIndicator;
        this.thumbnailGradientBottom = thumbnailGradientBottom;
        this.thumbnailImage = thumbnailImage;
        this.thumbnailTimestamp = thumbnailTimestamp;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout params are not set from its layout attributes; the
     * list that adds the view supplies its own.
     */
    public static ThumbnailItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null if attachToParent is true, or addView throws NullPointerException.
     */
    public static ThumbnailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_scrubber_thumbnail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThumbnailItemBinding bind(View rootView) {
        // Any missing id throws with its name before the binding is built; the root's class is
        // checked only by the cast below.
        View thumbnailFocusIndicator = ViewBindings.requireView(rootView, R.id.thumbnail_focus_indicator);
        View thumbnailGradientBottom = ViewBindings.requireView(rootView, R.id.thumbnail_gradient_bottom);
        ImageView thumbnailImage = ViewBindings.requireView(rootView, R.id.thumbnail_image);
        TextView thumbnailTimestamp = ViewBindings.requireView(rootView, R.id.thumbnail_timestamp);
        return new ThumbnailItemBinding((ConstraintLayout) rootView, thumbnailFocusIndicator, thumbnailGradientBottom, thumbnailImage, thumbnailTimestamp);
    }
}
