/*
 * Binds the single index image of item_multi_number_view after merging that layout straight into
 * parent, so the binding's root is parent itself. Inflating twice into one parent adds two image
 * views with the same id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_multi_number_view.xml, written by hand in the form of a generated view binding.
 */
public final class ContentItemNumberBinding {

    public final View rootView;
    public final ImageView playerAssetIndexImageView;

    public ContentItemNumberBinding(View rootView, ImageView playerAssetIndexImageView) {
        this.rootView = rootView;
        this.playerAssetIndexImageView = playerAssetIndexImageView;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static ContentItemNumberBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent must not be null, since a merge layout can only be inflated attached to a root.
        inflater.inflate(R.layout.item_multi_number_view, parent);
        return bind(parent);
    }

    public static ContentItemNumberBinding bind(View rootView) {
        ImageView playerAssetIndexImageView = ViewBindings.requireView(rootView, R.id.player_asset_index_image_view);
        return new ContentItemNumberBinding(rootView, playerAssetIndexImageView);
    }
}
