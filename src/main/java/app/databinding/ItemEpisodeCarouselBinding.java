/*
 * Ties item_episode_carousel's views to fields: a StandardCarouselTile container and three
 * FSTextView texts inside a LinearLayout root. inflate builds the layout and defers to bind, which
 * finds each view by id and builds the binding; bind can also wrap a root inflated elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.carousel.tv.StandardCarouselTile;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/item_episode_carousel.xml, written by hand in the form of a generated view binding.
 */
public final class ItemEpisodeCarouselBinding {

    public final LinearLayout rootView;
    /**
     * The field name and its id both say root container, but the binding's own root is the
     * LinearLayout in rootView; bind looks up this tile inside it by id.
     */
    public final StandardCarouselTile itemStandardCarouselTileRootContainer;
    public final FSTextView itemEpisodeCarouselTitle;
    public final FSTextView itemEpisodeCarouselSynopsis;
    public final FSTextView itemEpisodeCarouselEditorial;

    public ItemEpisodeCarouselBinding(LinearLayout rootView, StandardCarouselTile itemStandardCarouselTileRootContainer, FSTextView itemEpisodeCarouselTitle, FSTextView itemEpisodeCarouselSynopsis, FSTextView itemEpisodeCarouselEditorial) {
        this.rootView = rootView;
        this.itemStandardCarouselTileRootContainer = itemStandardCarouselTileRootContainer;
        this.itemEpisodeCarouselTitle = itemEpisodeCarouselTitle;
        this.itemEpisodeCarouselSynopsis = itemEpisodeCarouselSynopsis;
        this.itemEpisodeCarouselEditorial = itemEpisodeCarouselEditorial;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemEpisodeCarouselBinding inflate(LayoutInflater inflater) {
        // Detached inflate: with no parent, the root's layout_ attributes are ignored.
        return inflate(inflater, null, false);
    }

    public static ItemEpisodeCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params here; the root is attached only through the addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_episode_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemEpisodeCarouselBinding bind(View rootView) {
        StandardCarouselTile itemStandardCarouselTileRootContainer = ViewBindings.requireView(rootView, R.id.item_standard_carousel_tile_root_container);
        FSTextView itemEpisodeCarouselTitle = ViewBindings.requireView(rootView, R.id.item_episode_carousel_title);
        FSTextView itemEpisodeCarouselSynopsis = ViewBindings.requireView(rootView, R.id.item_episode_carousel_synopsis);
        FSTextView itemEpisodeCarouselEditorial = ViewBindings.requireView(rootView, R.id.item_episode_carousel_editorial);
        // Casts the root to LinearLayout, throwing ClassCastException for any other root type.
        return new ItemEpisodeCarouselBinding((LinearLayout) rootView, itemStandardCarouselTileRootContainer, itemEpisodeCarouselTitle, itemEpisodeCarouselSynopsis, itemEpisodeCarouselEditorial);
    }
}
