package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/item_menu.xml, written by hand in the form of a generated view binding.
 */
public final class MenuItemBinding {

    public final ConstraintLayout rootView;
    public final ImageView b;
    public final ImageView c;
    public final View d;
    public final TextView e;

    public MenuItemBinding(ConstraintLayout rootView, ImageView b, ImageView c, View d, TextView e) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MenuItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuItemBinding bind(View rootView) {
        ImageView b = ViewBindings.requireView(rootView, R.id.menu_item_related_icon);
        ImageView c = ViewBindings.requireView(rootView, R.id.menu_item_option_icon);
        View d = ViewBindings.requireView(rootView, R.id.menu_item_indicator);
        TextView e = ViewBindings.requireView(rootView, R.id.menu_item_title);
        return new MenuItemBinding((ConstraintLayout) rootView, b, c, d, e);
    }
}
