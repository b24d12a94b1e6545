package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_custom_up_next_tile_item.xml, written by hand in the form of a generated view binding.
 */
public final class UpNextTileBinding {

    public final ConstraintLayout rootView;
    public final View focusIndicator;

    public UpNextTileBinding(ConstraintLayout rootView, View focusIndicator) {
        this.rootView = rootView;
        this.focusIndicator = focusIndicator;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UpNextTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpNextTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_custom_up_next_tile_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpNextTileBinding bind(View rootView) {
        View focusIndicator = ViewBindings.requireView(rootView, R.id.focus_indicator);
        return new UpNextTileBinding((ConstraintLayout) rootView, focusIndicator);
    }
}
