/*
 * Binds item_menu under a ConstraintLayout root: two ImageViews (related and option icons), an
 * indicator View and a title TextView. bind finds each by id and passes them on; inflate creates
 * the layout and then calls bind.
 */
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
    public final ImageView menuItemRelatedIcon;
    /**
     * Two ImageView fields of the same type; in bind and in the constructor call, the related icon
     * comes first.
     */
    public final ImageView menuItemOptionIcon;
    public final View menuItemIndicator;
    public final TextView menuItemTitle;

    public MenuItemBinding(ConstraintLayout rootView, ImageView menuItemRelatedIcon, ImageView menuItemOptionIcon, View menuItemIndicator, TextView menuItemTitle) {
        this.rootView = rootView;
        this.menuItemRelatedIcon = menuItemRelatedIcon;
        this.menuItemOptionIcon = menuItemOptionIcon;
        this.menuItemIndicator = menuItemIndicator;
        this.menuItemTitle = menuItemTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MenuItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. The root joins it through
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuItemBinding bind(View rootView) {
        ImageView menuItemRelatedIcon = ViewBindings.requireView(rootView, R.id.menu_item_related_icon);
        ImageView menuItemOptionIcon = ViewBindings.requireView(rootView, R.id.menu_item_option_icon);
        View menuItemIndicator = ViewBindings.requireView(rootView, R.id.menu_item_indicator);
        TextView menuItemTitle = ViewBindings.requireView(rootView, R.id.menu_item_title);
        // Throws ClassCastException here if the root is not a ConstraintLayout.
        return new MenuItemBinding((ConstraintLayout) rootView, menuItemRelatedIcon, menuItemOptionIcon, menuItemIndicator, menuItemTitle);
    }
}
