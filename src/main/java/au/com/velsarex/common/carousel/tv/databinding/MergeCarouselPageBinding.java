/*
 * Binds the carousel page's background view, search entry barrel and full-screen error view.
 * Unlike the bindings that own a root, inflate adds the layout's views straight into the caller's
 * parent, and bind then searches that parent, so the binding's root is the parent itself. bind can
 * also be called on its own for any view that already contains the three ids.
 */
package au.com.velsarex.common.carousel.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.carousel.tv.CarouselBackgroundView;
import au.com.velsarex.common.carousel.tv.search.SearchEntryBarrelLayout;
import au.com.velsarex.common.carousel.tv.widgets.FullScreenError;

/**
 * Binding for layout/merge_carousel_page.xml, written by hand in the form of a generated view binding.
 */
public final class MergeCarouselPageBinding {

    /**
     * Typed as View because it is whatever container the views were added to, not a view of this
     * layout.
     */
    public final View rootView;
    public final CarouselBackgroundView carouselPageBackgroundView;
    public final SearchEntryBarrelLayout searchEntryBarrelItem;
    public final FullScreenError layoutError;

    public MergeCarouselPageBinding(View rootView, CarouselBackgroundView carouselPageBackgroundView, SearchEntryBarrelLayout searchEntryBarrelItem, FullScreenError layoutError) {
        this.rootView = rootView;
        this.carouselPageBackgroundView = carouselPageBackgroundView;
        this.searchEntryBarrelItem = searchEntryBarrelItem;
        this.layoutError = layoutError;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static MergeCarouselPageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument LayoutInflater call attaches to parent, so calling inflate twice on one
        // parent adds the views twice.
        inflater.inflate(R.layout.merge_carousel_page, parent);
        return bind(parent);
    }

    public static MergeCarouselPageBinding bind(View rootView) {
        CarouselBackgroundView carouselPageBackgroundView = ViewBindings.requireView(rootView, R.id.carousel_page_background_view);
        SearchEntryBarrelLayout searchEntryBarrelItem = ViewBindings.requireView(rootView, R.id.search_entry_barrel_item);
        FullScreenError layoutError = ViewBindings.requireView(rootView, R.id.layout_error);
        return new MergeCarouselPageBinding(rootView, carouselPageBackgroundView, searchEntryBarrelItem, layoutError);
    }
}
