/*
 * Wraps item_double_double_tile, whose FrameLayout root holds one DoubleDoubleViewPager that bind
 * finds by double_view_pager.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.carousel.tv.widgets.doubledouble.DoubleDoubleViewPager;

/**
 * Binding for layout/item_double_double_tile.xml, written by hand in the form of a generated view binding.
 */
public final class ItemDoubleDoubleTileBinding {

    public final FrameLayout rootView;
    /**
     * Set once at construction; the binding holds no other state.
     */
    public final DoubleDoubleViewPager doubleViewPager;

    public ItemDoubleDoubleTileBinding(FrameLayout rootView, DoubleDoubleViewPager doubleViewPager) {
        this.rootView = rootView;
        this.doubleViewPager = doubleViewPager;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemDoubleDoubleTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDoubleDoubleTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached but with the parent's layout params, then added only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_double_double_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDoubleDoubleTileBinding bind(View rootView) {
        DoubleDoubleViewPager doubleViewPager = ViewBindings.requireView(rootView, R.id.double_view_pager);
        // The root must be a FrameLayout; any other view type fails this cast with
        // ClassCastException.
        return new ItemDoubleDoubleTileBinding((FrameLayout) rootView, doubleViewPager);
    }
}
