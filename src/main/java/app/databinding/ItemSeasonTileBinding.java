/*
 * Binds item_season_button, not a layout named after the class, to a FrameLayout root that holds
 * one FSButton found by season_button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSButton;

/**
 * Binding for layout/item_season_button.xml, written by hand in the form of a generated view binding.
 */
public final class ItemSeasonTileBinding {

    public final FrameLayout rootView;
    /**
     * Named button, but bind looks it up by R.id.season_button.
     */
    public final FSButton button;

    public ItemSeasonTileBinding(FrameLayout rootView, FSButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemSeasonTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSeasonTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; the root is added afterwards if
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_season_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSeasonTileBinding bind(View rootView) {
        FSButton button = ViewBindings.requireView(rootView, R.id.season_button);
        // Throws ClassCastException if the root is not a FrameLayout.
        return new ItemSeasonTileBinding((FrameLayout) rootView, button);
    }
}
