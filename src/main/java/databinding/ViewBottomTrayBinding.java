/*
 * Binds the bottom tray, whose layout is merged straight into a caller's parent instead of having
 * its own root. It exposes two navigation hint views, a RecyclerView of categories, a RecyclerView
 * of content, a loading progress bar and an error text, all found under the parent by bind.
 * Showing, hiding and filling these views is left to the code that owns the binding, since nothing
 * here sets adapters or visibility.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_bottom_tray.xml, written by hand in the form of a generated view binding.
 */
public final class ViewBottomTrayBinding {

    /**
     * Holds the parent passed to inflate or bind, typed as View because no cast is done; getRoot
     * therefore returns that parent rather than a view from the tray layout.
     */
    public final View rootView;
    /**
     * The two navigation hints are plain Views, so any view class under these ids is accepted.
     */
    public final View layoutListNavigationHint;
    public final RecyclerView recyclerviewCategories;
    public final View layoutContentNavigationHint;
    public final RecyclerView bottomTrayContent;
    public final ProgressBar progressBarContentLoading;
    public final TextView textviewError;

    public ViewBottomTrayBinding(View rootView, View layoutListNavigationHint, RecyclerView recyclerviewCategories, View layoutContentNavigationHint, RecyclerView bottomTrayContent, ProgressBar progressBarContentLoading, TextView textviewError) {
        this.rootView = rootView;
        this.layoutListNavigationHint = layoutListNavigationHint;
        this.recyclerviewCategories = recyclerviewCategories;
        this.layoutContentNavigationHint = layoutContentNavigationHint;
        this.bottomTrayContent = bottomTrayContent;
        this.progressBarContentLoading = progressBarContentLoading;
        this.textviewError = textviewError;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static ViewBottomTrayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A non-null root makes inflate attach the merged children to parent immediately; repeat
        // calls on the same parent add duplicate children with the same ids.
        inflater.inflate(R.layout.view_bottom_tray, parent);
        return bind(parent);
    }

    /**
     * Can also be called directly on a parent that already contains the tray's children; each id
     * is looked up under the given view.
     */
    public static ViewBottomTrayBinding bind(View rootView) {
        View layoutListNavigationHint = ViewBindings.requireView(rootView, R.id.layout_list_navigation_hint);
        RecyclerView recyclerviewCategories = ViewBindings.requireView(rootView, R.id.recyclerview_categories);
        View layoutContentNavigationHint = ViewBindings.requireView(rootView, R.id.layout_content_navigation_hint);
        RecyclerView bottomTrayContent = ViewBindings.requireView(rootView, R.id.bottom_tray_content);
        ProgressBar progressBarContentLoading = ViewBindings.requireView(rootView, R.id.progress_bar_content_loading);
        TextView textviewError = ViewBindings.requireView(rootView, R.id.textview_error);
        return new ViewBottomTrayBinding(rootView, layoutListNavigationHint, recyclerviewCategories, layoutContentNavigationHint, bottomTrayContent, progressBarContentLoading, textviewError);
    }
}
