/*
 * Binds a season tile: a FrameLayout root with one season title text, found by id in bind after
 * either inflate overload creates the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/item_season_tile.xml, written by hand in the form of a generated view binding.
 */
public final class SeasonTileBinding {

    public final FrameLayout rootView;
    public final FSTextView seasonTitle;

    public SeasonTileBinding(FrameLayout rootView, FSTextView seasonTitle) {
        this.rootView = rootView;
        this.seasonTitle = seasonTitle;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SeasonTileBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the tile is returned detached and without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static SeasonTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns the tile root, not the parent, so bind can cast it; passing a null parent with
        // attachToParent true would throw at addView.
        View root = inflater.inflate(R.layout.item_season_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SeasonTileBinding bind(View rootView) {
        FSTextView seasonTitle = ViewBindings.requireView(rootView, R.id.season_title);
        // A root that is not a FrameLayout fails this cast with a ClassCastException, after the
        // title lookup has run.
        return new SeasonTileBinding((FrameLayout) rootView, seasonTitle);
    }
}
