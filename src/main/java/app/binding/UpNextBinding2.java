/*
 * Binds the up-next view: a FrameLayout root holding a tile container, a title and a countdown
 * text. inflate creates the tree, and bind finds the three children by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_up_next.xml, written by hand in the form of a generated view binding.
 */
public final class UpNextBinding2 {

    public final FrameLayout rootView;
    public final FrameLayout tileContainer;
    public final TextView title;
    public final TextView countdown;

    public UpNextBinding2(FrameLayout rootView, FrameLayout tileContainer, TextView title, TextView countdown) {
        this.rootView = rootView;
        this.tileContainer = tileContainer;
        this.title = title;
        this.countdown = countdown;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, nothing is attached and the root carries no layout params from a
     * container.
     */
    public static UpNextBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, and the call returns the inflated root,
     * not parent.
     */
    public static UpNextBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_up_next, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpNextBinding2 bind(View rootView) {
        // Each missing id throws with its name. The root must also be a FrameLayout, or the cast
        // below throws.
        FrameLayout tileContainer = ViewBindings.requireView(rootView, R.id.tile_container);
        TextView title = ViewBindings.requireView(rootView, R.id.title);
        TextView countdown = ViewBindings.requireView(rootView, R.id.countdown);
        return new UpNextBinding2((FrameLayout) rootView, tileContainer, title, countdown);
    }
}
