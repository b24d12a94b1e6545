/*
 * Binds one video-quality item: a container layout that holds a small and a large text view and an
 * icon. inflate builds the tree from R.layout.item_video_quality and, when asked, attaches it to
 * the given parent. bind then resolves the four children by id and wraps them, together with the
 * root, in a new binding.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/item_video_quality.xml, written by hand in the form of a generated view binding.
 */
public final class ItemVideoQualityBinding {

    public final LinearLayout rootView;
    /**
     * Resolved from the id layout_button, not container, so a layout edit must keep that id for
     * bind to find this view.
     */
    public final LinearLayout container;
    public final FSTextView buttonSmall;
    public final FSTextView buttonLarge;
    public final ImageView buttonIcon;

    public ItemVideoQualityBinding(LinearLayout rootView, LinearLayout container, FSTextView buttonSmall, FSTextView buttonLarge, ImageView buttonIcon) {
        this.rootView = rootView;
        this.container = container;
        this.buttonSmall = buttonSmall;
        this.buttonLarge = buttonLarge;
        this.buttonIcon = buttonIcon;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemVideoQualityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemVideoQualityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_quality, parent, false);
        // Attaching is the caller's choice, and with attachToParent true the parent must be
        // non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemVideoQualityBinding bind(View rootView) {
        LinearLayout container = ViewBindings.requireView(rootView, R.id.layout_button);
        FSTextView buttonSmall = ViewBindings.requireView(rootView, R.id.button_small);
        FSTextView buttonLarge = ViewBindings.requireView(rootView, R.id.button_large);
        ImageView buttonIcon = ViewBindings.requireView(rootView, R.id.button_icon);
        return new ItemVideoQualityBinding((LinearLayout) rootView, container, buttonSmall, buttonLarge, buttonIcon);
    }
}
