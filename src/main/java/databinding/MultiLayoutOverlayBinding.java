/*
 * Binds the multi-layout overlay: a ConstraintLayout root containing a divider, an exit image, an
 * indicator, a more-content image, an image for the selected layout and a RecyclerView for
 * choosing split views. Both inflate overloads produce the layout's own root and pass it to bind,
 * which finds the six children by id and builds the binding. The RecyclerView is only referenced
 * here; bind sets no adapter on it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/multi_layout_overlay.xml, written by hand in the form of a generated view binding.
 */
public final class MultiLayoutOverlayBinding {

    public final ConstraintLayout rootView;
    /**
     * Divider and indicator are typed as plain View, so bind accepts any view class under those
     * ids.
     */
    public final View dividerLayoutSelector;
    public final ImageView exitSplitview;
    public final View indicator;
    public final ImageView moreContentButton;
    public final ImageView multiSelectedLayout;
    public final RecyclerView splitViewSelectorRecyclerview;

    public MultiLayoutOverlayBinding(ConstraintLayout rootView, View dividerLayoutSelector, ImageView exitSplitview, View indicator, ImageView moreContentButton, ImageView multiSelectedLayout, RecyclerView splitViewSelectorRecyclerview) {
        this.rootView = rootView;
        this.dividerLayoutSelector = dividerLayoutSelector;
        this.exitSplitview = exitSplitview;
        this.indicator = indicator;
        this.moreContentButton = moreContentButton;
        this.multiSelectedLayout = multiSelectedLayout;
        this.splitViewSelectorRecyclerview = splitViewSelectorRecyclerview;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MultiLayoutOverlayBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach: the returned root has no parent and no layout parameters
        // derived from one.
        return inflate(inflater, null, false);
    }

    public static MultiLayoutOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the overlay's own root, which bind then
        // casts; the parent is attached only through addView.
        View root = inflater.inflate(R.layout.multi_layout_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MultiLayoutOverlayBinding bind(View rootView) {
        // Each of the six children is looked up by id under the root before any cast of the root
        // happens.
        View dividerLayoutSelector = ViewBindings.requireView(rootView, R.id.divider_layout_selector);
        ImageView exitSplitview = ViewBindings.requireView(rootView, R.id.exit_splitview);
        View indicator = ViewBindings.requireView(rootView, R.id.indicator);
        ImageView moreContentButton = ViewBindings.requireView(rootView, R.id.more_content_button);
        ImageView multiSelectedLayout = ViewBindings.requireView(rootView, R.id.multi_selected_layout);
        RecyclerView splitViewSelectorRecyclerview = ViewBindings.requireView(rootView, R.id.split_view_selector_recyclerview);
        // The cast means the overlay's root must stay a ConstraintLayout for bind to succeed; any
        // other root type throws a ClassCastException.
        return new MultiLayoutOverlayBinding((ConstraintLayout) rootView, dividerLayoutSelector, exitSplitview, indicator, moreContentButton, multiSelectedLayout, splitViewSelectorRecyclerview);
    }
}
