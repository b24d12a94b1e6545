/*
 * Holds typed references to the main activity's views, so callers skip repeated id lookups.
 * inflate builds the view tree from R.layout.activity_main and hands it to bind. bind resolves the
 * three children by id and wraps them, with the root, in one object whose fields are final.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.ares.tv.widgets.NavBarGridView;

/**
 * Binding for layout/activity_main.xml, written by hand in the form of a generated view binding.
 */
public final class ActivityMainBinding {

    public final ConstraintLayout rootView;
    public final FrameLayout mainActivityRoot;
    public final NavBarGridView navBar;
    public final View logoBg;

    public ActivityMainBinding(ConstraintLayout rootView, FrameLayout mainActivityRoot, NavBarGridView navBar, View logoBg) {
        this.rootView = rootView;
        this.logoBg = logoBg;
        this.mainActivityRoot = mainActivityRoot;
        this.navBar = navBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root is inflated detached and the caller must add getRoot() to
        // a container itself.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here and attaching happens only through the addView below,
        // so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        FrameLayout mainActivityRoot = ViewBindings.requireView(rootView, R.id.main_activity_root);
        NavBarGridView navBar = ViewBindings.requireView(rootView, R.id.nav_bar);
        View logoBg = ViewBindings.requireView(rootView, R.id.logo_bg);
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return new ActivityMainBinding((ConstraintLayout) rootView, mainActivityRoot, navBar, logoBg);
    }
}
