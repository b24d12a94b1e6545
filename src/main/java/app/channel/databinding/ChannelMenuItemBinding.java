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
    public final ImageView b;
    public final View c;

    public ChannelMenuItemBinding(ConstraintLayout rootView, ImageView b, View c) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChannelMenuItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChannelMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_channel_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChannelMenuItemBinding bind(View rootView) {
        ImageView b = ViewBindings.requireView(rootView, R.id.channel_menu_image);
        View c = ViewBindings.requireView(rootView, R.id.channel_menu_selected);
        return new ChannelMenuItemBinding((ConstraintLayout) rootView, b, c);
    }
}
