/*
 * Inflates the focused tile's panel, a LinearLayout, and finds its text fields, headline icon and
 * watch buttons layout. Every path ends in bind, which casts the root to LinearLayout, so any
 * other root type fails with ClassCastException. bind looks up ten child views by id under the
 * root and passes them to the constructor in its parameter order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.carousel.tv.widgets.WatchButtonsLayout;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/layout_focused_tile.xml, written by hand in the form of a generated view binding.
 */
public final class FocusedTileBinding {

    public final LinearLayout rootView;
    public final FSTextView focusedTileTitle;
    public final FSTextView focusedTileLabel;
    public final FSTextView focusedTileDescription;
    public final FSTextView focusedTileHeadlineTag;
    public final ImageView focusedTileHeadlineIcon;
    public final FSTextView focusedTileSynopsis;
    public final FSTextView focusedTileGenre;
    public final FSTextView focusedTileEditorial;
    public final FSTextView focusedTileCast;
    /**
     * Named after the hero_button_layout id, not the focused_tile prefix the other fields share.
     */
    public final WatchButtonsLayout heroButtonLayout;

    public FocusedTileBinding(LinearLayout rootView, FSTextView focusedTileTitle, FSTextView focusedTileLabel, FSTextView focusedTileDescription, FSTextView focusedTileHeadlineTag, ImageView focusedTileHeadlineIcon, FSTextView focusedTileSynopsis, FSTextView focusedTileGenre, FSTextView focusedTileEditorial, FSTextView focusedTileCast, WatchButtonsLayout heroButtonLayout) {
        this.rootView = rootView;
        this.focusedTileTitle = focusedTileTitle;
        this.focusedTileLabel = focusedTileLabel;
        this.focusedTileDescription = focusedTileDescription;
        this.focusedTileHeadlineTag = focusedTileHeadlineTag;
        this.focusedTileHeadlineIcon = focusedTileHeadlineIcon;
        this.focusedTileSynopsis = focusedTileSynopsis;
        this.focusedTileGenre = focusedTileGenre;
        this.focusedTileEditorial = focusedTileEditorial;
        this.focusedTileCast = focusedTileCast;
        this.heroButtonLayout = heroButtonLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the panel's own layout attributes get no parent to apply to, so the caller
     * sets its layout params when adding it.
     */
    public static FocusedTileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FocusedTileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so a given parent only supplies layout params; attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_focused_tile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FocusedTileBinding bind(View rootView) {
        FSTextView focusedTileTitle = ViewBindings.requireView(rootView, R.id.focused_tile_title);
        FSTextView focusedTileLabel = ViewBindings.requireView(rootView, R.id.focused_tile_label);
        FSTextView focusedTileDescription = ViewBindings.requireView(rootView, R.id.focused_tile_description);
        FSTextView focusedTileHeadlineTag = ViewBindings.requireView(rootView, R.id.focused_tile_headline_tag);
        ImageView focusedTileHeadlineIcon = ViewBindings.requireView(rootView, R.id.focused_tile_headline_icon);
        FSTextView focusedTileSynopsis = ViewBindings.requireView(rootView, R.id.focused_tile_synopsis);
        FSTextView focusedTileGenre = ViewBindings.requireView(rootView, R.id.focused_tile_genre);
        FSTextView focusedTileEditorial = ViewBindings.requireView(rootView, R.id.focused_tile_editorial);
        FSTextView focusedTileCast = ViewBindings.requireView(rootView, R.id.focused_tile_cast);
        WatchButtonsLayout heroButtonLayout = ViewBindings.requireView(rootView, R.id.hero_button_layout);
        // Nine of the ten views are FSTextView, so argument order alone decides which text view
        // lands in which field; swapping two compiles but binds the wrong views.
        return new FocusedTileBinding((LinearLayout) rootView, focusedTileTitle, focusedTileLabel, focusedTileDescription, focusedTileHeadlineTag, focusedTileHeadlineIcon, focusedTileSynopsis, focusedTileGenre, focusedTileEditorial, focusedTileCast, heroButtonLayout);
    }
}
