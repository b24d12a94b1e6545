/*
 * Inflates the bottom tray layout and holds direct references to its root and eight child views,
 * so callers reach them without lookups of their own. inflate creates the view tree and calls
 * bind. bind finds each child by id through ViewBindings.requireView and then builds the binding;
 * it can also wrap a tree inflated elsewhere. The fields never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.player.tv.tray.bottom.EnterMultiButton;

/**
 * Binding for layout/view_bottom_ralbe_mex.xml, written by hand in the form of a generated view binding.
 */
public final class BottomRalbeMexBinding {

    public final ConstraintLayout rootView;
    public final Guideline guideline;
    public final EnterMultiButton enterMultiButton;
    public final TextView textListNavigationHint;
    public final TextView textContentNavigationHint;
    public final RecyclerView recyclerViewCategories;
    public final HorizontalGridView bottomTrayContent;
    public final ProgressBar progressBarContentLoading;
    public final TextView textviewError;

    /**
     * Takes the views as given, with no checks; bind is the path that verifies they exist.
     */
    public BottomRalbeMexBinding(ConstraintLayout rootView, Guideline guideline, EnterMultiButton enterMultiButton, TextView textListNavigationHint, TextView textContentNavigationHint, RecyclerView recyclerViewCategories, HorizontalGridView bottomTrayContent, ProgressBar progressBarContentLoading, TextView textviewError) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.enterMultiButton = enterMultiButton;
        this.textListNavigationHint = textListNavigationHint;
        this.textContentNavigationHint = textContentNavigationHint;
        this.recyclerViewCategories = recyclerViewCategories;
        this.bottomTrayContent = bottomTrayContent;
        this.progressBarContentLoading = progressBarContentLoading;
        this.textviewError = textviewError;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This class has no overload without a parent. parent may be null only when attachToParent is
     * false; otherwise addView throws NullPointerException.
     */
    public static BottomRalbeMexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from parent.
        // addView then attaches it, and the method returns the inflated root rather than parent.
        View root = inflater.inflate(R.layout.view_bottom_ralbe_mex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomRalbeMexBinding bind(View rootView) {
        // Each lookup throws if its id is absent and names that id. A view of the wrong class at
        // an id fails with ClassCastException at the assignment, because the generic result is
        // cast there.
        Guideline guideline = ViewBindings.requireView(rootView, R.id.guideline);
        EnterMultiButton enterMultiButton = ViewBindings.requireView(rootView, R.id.enter_multi_button);
        TextView textListNavigationHint = ViewBindings.requireView(rootView, R.id.text_list_navigation_hint);
        TextView textContentNavigationHint = ViewBindings.requireView(rootView, R.id.text_content_navigation_hint);
        RecyclerView recyclerViewCategories = ViewBindings.requireView(rootView, R.id.recycler_view_categories);
        HorizontalGridView bottomTrayContent = ViewBindings.requireView(rootView, R.id.bottom_tray_content);
        ProgressBar progressBarContentLoading = ViewBindings.requireView(rootView, R.id.progress_bar_content_loading);
        TextView textviewError = ViewBindings.requireView(rootView, R.id.textview_error);
        // The root itself must be a ConstraintLayout. It is cast only after every child has been
        // found, so a missing child is reported before a wrong root class.
        return new BottomRalbeMexBinding((ConstraintLayout) rootView, guideline, enterMultiButton, textListNavigationHint, textContentNavigationHint, recyclerViewCategories, bottomTrayContent, progressBarContentLoading, textviewError);
    }
}
