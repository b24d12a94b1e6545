package app.upnextbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_tile_text.xml, written by hand in the form of a generated view binding.
 */
public final class TileTextBinding {

    public final LinearLayout rootView;

    public TileTextBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TileTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TileTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_tile_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TileTextBinding bind(View rootView) {
        return new TileTextBinding((LinearLayout) rootView);
    }
}
