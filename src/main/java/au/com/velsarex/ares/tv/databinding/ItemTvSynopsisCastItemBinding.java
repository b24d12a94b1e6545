/*
 * Binds a cast-item row whose layout exposes no child by id, so the binding carries only its root
 * LinearLayout. Inflation follows the same path as the other bindings: build the tree, optionally
 * attach it, then bind.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_tv_synopsis_cast_item.xml, written by hand in the form of a generated view binding.
 */
public final class ItemTvSynopsisCastItemBinding {

    public final LinearLayout rootView;

    public ItemTvSynopsisCastItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTvSynopsisCastItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTvSynopsisCastItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tv_synopsis_cast_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No lookups happen here; the only requirement is that the given view is a LinearLayout, or
     * the cast throws.
     */
    public static ItemTvSynopsisCastItemBinding bind(View rootView) {
        return new ItemTvSynopsisCastItemBinding((LinearLayout) rootView);
    }
}
