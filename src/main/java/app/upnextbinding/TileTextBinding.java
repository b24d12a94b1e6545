/*
 * Binds the tile text layout, a LinearLayout root with a title and a detail TextView, looking both
 * up by id once so callers skip repeated lookups.
 */
package app.upnextbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_tile_text.xml, written by hand in the form of a generated view binding.
 */
public final class TileTextBinding {

    public final LinearLayout rootView;
    public final TextView titleTextView;
    public final TextView detailTextView;

    public TileTextBinding(LinearLayout rootView, TextView titleTextView, TextView detailTextView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.detailTextView = detailTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TileTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TileTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the tile itself rather than the parent; a true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_tile_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TileTextBinding bind(View rootView) {
        // Both views are looked up before the binding is built, so each field is set once and
        // stays final.
        TextView titleTextView = ViewBindings.requireView(rootView, R.id.title_text_view);
        TextView detailTextView = ViewBindings.requireView(rootView, R.id.detail_text_view);
        // A root that is not a LinearLayout throws ClassCastException here.
        return new TileTextBinding((LinearLayout) rootView, titleTextView, detailTextView);
    }
}
