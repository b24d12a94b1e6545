/*
 * Typed references into the closed-caption item: inflate creates the layout, bind finds the icon
 * and text under the root, and the constructor stores them. The root must be a ConstraintLayout,
 * and container is that same root.
 */
package profiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.widgets.core.StmTextView;

/**
 * Binding for layout/item_closed_caption.xml, written by hand in the form of a generated view binding.
 */
public final class ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView buttonIcon;
    public final StmTextView buttonLarge;
    public final ConstraintLayout container;

    public ViewBinding(ConstraintLayout rootView, ImageView buttonIcon, StmTextView buttonLarge, ConstraintLayout container) {
        this.rootView = rootView;
        this.buttonIcon = buttonIcon;
        this.buttonLarge = buttonLarge;
        this.container = container;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    public static ViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attaching is done by hand when attachToParent
        // is set, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_closed_caption, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewBinding bind(View rootView) {
        ImageView buttonIcon = ViewBindings.requireView(rootView, R.id.button_icon);
        StmTextView buttonLarge = ViewBindings.requireView(rootView, R.id.button_large);
        // Both casts throw ClassCastException if the root is not a ConstraintLayout; rootView and
        // container end up as one object.
        return new ViewBinding((ConstraintLayout) rootView, buttonIcon, buttonLarge, (ConstraintLayout) rootView);
    }
}
