/*
 * Inflates the simple frame layout, wraps its FrameLayout root, and can optionally add that root
 * to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import au.com.velsarex.ares.tv.R;

public final class SimpleFrameBinding {

    public final FrameLayout rootView;

    public SimpleFrameBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation itself never attaches the view, so the explicit addView attaches the root exactly
     * once. parent must be non-null when attachToParent is true.
     */
    public static SimpleFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_simple_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // This cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new SimpleFrameBinding((FrameLayout) root);
    }

}
