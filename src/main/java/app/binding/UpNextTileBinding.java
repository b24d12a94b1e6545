/*
 * Binds an up-next tile: its ConstraintLayout root, the video image and the image's focus
 * indicator. These are found by id when bind wraps a tree, whether inflate created it or the
 * caller supplies it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_up_next_tile.xml, written by hand in the form of a generated view binding.
 */
public final class UpNextTileBinding {

    public final ConstraintLayout rootView;
    /**
     * The same object as rootView; bind passes the root for both, so this field is not looked up
     * by id.
     */
    public final ConstraintLayout layout;
    public final ImageView upNextVideoImage;
    public final View upNextVideoImageFocusIndicator;

    public UpNextTileBinding(ConstraintLayout rootView, ConstraintLayout layout, ImageView upNextVideoImage, View upNextVideoImageFocusIndicator) {
        this.rootView = rootView;
        this.layout = layout;
        this.upNextVideoImage = upNextVideoImage;
        this.upNextVideoImageFocusIndicator = upNextVideoImageFocusIndicator;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UpNextTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Inflating unattached still lets parent
     * set the root's layout params.
     */
    public static UpNextTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_up_next_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpNextTileBinding bind(View rootView) {
        ImageView upNextVideoImage = ViewBindings.requireView(rootView, R.id.up_next_video_image);
        View upNextVideoImageFocusIndicator = ViewBindings.requireView(rootView, R.id.up_next_video_image_focus_indicator);
        // Throws ClassCastException unless the tile's root is a ConstraintLayout; by this point
        // the image and indicator have already been required to exist.
        return new UpNextTileBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, upNextVideoImage, upNextVideoImageFocusIndicator);
    }
}
