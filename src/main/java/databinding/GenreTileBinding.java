/*
 * Binds a genre tile whose root is a LinearLayout holding one image view. Both inflate overloads
 * end in bind, which finds the image by id and then casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_genre_tile.xml, written by hand in the form of a generated view binding.
 */
public final class GenreTileBinding {

    public final LinearLayout rootView;
    public final ImageView genreItemImageView;

    public GenreTileBinding(LinearLayout rootView, ImageView genreItemImageView) {
        this.rootView = rootView;
        this.genreItemImageView = genreItemImageView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GenreTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GenreTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only lends layout parameters here. The root is attached by the
        // explicit addView below only if attachToParent is true, and that call needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_genre_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GenreTileBinding bind(View rootView) {
        ImageView genreItemImageView = ViewBindings.requireView(rootView, R.id.genre_item_image_view);
        // The cast requires the tile's root to be a LinearLayout; passing the image view or any
        // other view type to bind throws a ClassCastException.
        return new GenreTileBinding((LinearLayout) rootView, genreItemImageView);
    }
}
