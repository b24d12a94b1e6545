/*
 * Inflates or wraps the search bar tile layout, whose binding holds only its FrameLayout root.
 */
package app.searchbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_search_bar_tile.xml, written by hand in the form of a generated view binding.
 */
public final class SearchBarTileBinding {

    public final FrameLayout rootView;

    public SearchBarTileBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchBarTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchBarTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the tile itself rather than the parent;
        // attaching is then done by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_search_bar_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBarTileBinding bind(View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here.
        return new SearchBarTileBinding((FrameLayout) rootView);
    }
}
