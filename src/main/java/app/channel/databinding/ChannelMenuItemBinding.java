/*
 * Holds the item_channel_menu views found once in bind, an image and a selection view under a
 * ConstraintLayout root. Callers go through inflate, which calls bind, or call bind directly on a
 * root that is already inflated.
 */
package app.channel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_channel_menu.xml, written by hand in the form of a generated view binding.
 */
public final class ChannelMenuItemBinding {

    public final ConstraintLayout rootView;
    public final ImageView channelMenuImage;
    public final View channelMenuSelected;

    public ChannelMenuItemBinding(ConstraintLayout rootView, ImageView channelMenuImage, View channelMenuSelected) {
        this.rootView = rootView;
        this.channelMenuImage = channelMenuImage;
        this.channelMenuSelected = channelMenuSelected;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChannelMenuItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChannelMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root take layout params from
        // that parent; it is attached only afterwards, through addView, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_channel_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelMenuItemBinding bind(View rootView) {
        ImageView channelMenuImage = ViewBindings.requireView(rootView, R.id.channel_menu_image);
        View channelMenuSelected = ViewBindings.requireView(rootView, R.id.channel_menu_selected);
        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new ChannelMenuItemBinding((ConstraintLayout) rootView, channelMenuImage, channelMenuSelected);
    }
}
