/*
 * Typed references into the horizontal menu item: inflate creates the layout, bind looks up the
 * frame, title text and image under the root, and the constructor stores them. The root itself
 * must be a FrameLayout. menuFrameLayout is found by its own id, apart from the root.
 */
package r4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.AnimatingTextView;

/**
 * Binding for layout/item_horizontal_menu.xml, written by hand in the form of a generated view binding.
 */
public final class ItemHorizontalMenuBinding {

    public final FrameLayout rootView;
    public final FrameLayout menuFrameLayout;
    public final AnimatingTextView menuTitleText;
    public final ImageView menuImage;

    public ItemHorizontalMenuBinding(FrameLayout rootView, FrameLayout menuFrameLayout, AnimatingTextView menuTitleText, ImageView menuImage) {
        this.rootView = rootView;
        this.menuFrameLayout = menuFrameLayout;
        this.menuTitleText = menuTitleText;
        this.menuImage = menuImage;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemHorizontalMenuBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root is created without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ItemHorizontalMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; the view is added by hand when attachToParent
        // is set, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_horizontal_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHorizontalMenuBinding bind(View rootView) {
        FrameLayout menuFrameLayout = ViewBindings.requireView(rootView, R.id.menu_frame_layout);
        AnimatingTextView menuTitleText = ViewBindings.requireView(rootView, R.id.menu_title_text);
        ImageView menuImage = ViewBindings.requireView(rootView, R.id.menu_image);
        // The cast throws ClassCastException when the layout's root is not a FrameLayout.
        return new ItemHorizontalMenuBinding((FrameLayout) rootView, menuFrameLayout, menuTitleText, menuImage);
    }
}
