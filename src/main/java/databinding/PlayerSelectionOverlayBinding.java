/*
 * Binds the player selection overlay, whose layout is inflated straight into a given parent
 * instead of producing a root of its own. The binding keeps that parent as rootView, with the top
 * controls, a player index image, a sound icon and a selected-player marker found under it by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.player.common.widgets.PlayerTopControls;

/**
 * Binding for layout/layout_player_selection_overlay.xml, written by hand in the form of a generated view binding.
 */
public final class PlayerSelectionOverlayBinding {

    /**
     * Typed as View rather than a layout class because it holds whatever view bind was given; bind
     * performs no cast on it.
     */
    public final View rootView;
    public final PlayerTopControls playerTopContainer;
    public final ImageView playerIndexImageView;
    public final ImageView soundIcon;
    public final View selectedPlayerMarker;

    public PlayerSelectionOverlayBinding(View rootView, PlayerTopControls playerTopContainer, ImageView playerIndexImageView, ImageView soundIcon, View selectedPlayerMarker) {
        this.rootView = rootView;
        this.playerTopContainer = playerTopContainer;
        this.playerIndexImageView = playerIndexImageView;
        this.soundIcon = soundIcon;
        this.selectedPlayerMarker = selectedPlayerMarker;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static PlayerSelectionOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches the children to parent at once, since a non-null root
        // makes attachToRoot true. Calling this twice on one parent adds a second set of the same
        // children.
        inflater.inflate(R.layout.layout_player_selection_overlay, parent);
        // The ids are looked up under the parent, which may also hold views that were there before
        // the overlay was added.
        return bind(parent);
    }

    public static PlayerSelectionOverlayBinding bind(View rootView) {
        PlayerTopControls playerTopContainer = ViewBindings.requireView(rootView, R.id.player_top_container);
        ImageView playerIndexImageView = ViewBindings.requireView(rootView, R.id.player_index_image_view);
        ImageView soundIcon = ViewBindings.requireView(rootView, R.id.sound_icon);
        View selectedPlayerMarker = ViewBindings.requireView(rootView, R.id.selected_player_marker);
        return new PlayerSelectionOverlayBinding(rootView, playerTopContainer, playerIndexImageView, soundIcon, selectedPlayerMarker);
    }
}
