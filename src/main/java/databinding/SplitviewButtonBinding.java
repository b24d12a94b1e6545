/*
 * Binds a split-view button layout that exposes only its LinearLayout root. There are no child
 * views to look up, so bind just casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_splitview_button.xml, written by hand in the form of a generated view binding.
 */
public final class SplitviewButtonBinding {

    public final LinearLayout rootView;

    public SplitviewButtonBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SplitviewButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplitviewButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the button root itself; attaching to parent
        // happens only through addView.
        View root = inflater.inflate(R.layout.view_splitview_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplitviewButtonBinding bind(View rootView) {
        // No ids are checked here, so any LinearLayout passes, and any other view type throws a
        // ClassCastException.
        return new SplitviewButtonBinding((LinearLayout) rootView);
    }
}
