/*
 * Binds an up-next tile: a ConstraintLayout root with a focus indicator, a video tile image, a
 * title, a description and an editorial text. inflate creates the layout and passes its root to
 * bind, which finds the children by id. Four of them go through ViewBindings.requireView, while
 * the description uses plain findViewById, making it the one field that can be null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_custom_up_next_tile_item.xml, written by hand in the form of a generated view binding.
 */
public final class UpNextTileBinding {

    public final ConstraintLayout rootView;
    /**
     * Plain View used for the focus indicator; bind places no type requirement on it beyond View.
     */
    public final View focusIndicator;
    public final ImageView itemUpNextVideoTile;
    public final TextView itemUpNextTileTitle;
    /**
     * May be null: findViewById returns null when no view with this id is under the root, so every
     * use must check it first.
     */
    public final TextView itemUpNextTileDescription;
    public final TextView itemUpNextEditorialText;

    public UpNextTileBinding(ConstraintLayout rootView, View focusIndicator, ImageView itemUpNextVideoTile, TextView itemUpNextTileTitle, TextView itemUpNextTileDescription, TextView itemUpNextEditorialText) {
        this.rootView = rootView;
        this.focusIndicator = focusIndicator;
        this.itemUpNextVideoTile = itemUpNextVideoTile;
        this.itemUpNextTileTitle = itemUpNextTileTitle;
        this.itemUpNextTileDescription = itemUpNextTileDescription;
        this.itemUpNextEditorialText = itemUpNextEditorialText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UpNextTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpNextTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the tile's own root, which bind casts to
        // ConstraintLayout; the parent is joined only through addView.
        View root = inflater.inflate(R.layout.item_custom_up_next_tile_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpNextTileBinding bind(View rootView) {
        View focusIndicator = ViewBindings.requireView(rootView, R.id.focus_indicator);
        ImageView itemUpNextVideoTile = ViewBindings.requireView(rootView, R.id.item_up_next_video_tile);
        TextView itemUpNextTileTitle = ViewBindings.requireView(rootView, R.id.item_up_next_tile_title);
        // Unlike the other four lookups, this one does not go through requireView, so a layout
        // without the description id still binds.
        TextView itemUpNextTileDescription = rootView.findViewById(R.id.item_up_next_tile_description);
        TextView itemUpNextEditorialText = ViewBindings.requireView(rootView, R.id.item_up_next_editorial_text);
        // The root is cast to ConstraintLayout only after all five lookups have run.
        return new UpNextTileBinding((ConstraintLayout) rootView, focusIndicator, itemUpNextVideoTile, itemUpNextTileTitle, itemUpNextTileDescription, itemUpNextEditorialText);
    }
}
