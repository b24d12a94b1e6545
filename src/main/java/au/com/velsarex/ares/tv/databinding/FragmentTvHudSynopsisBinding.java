/*
 * Binds the synopsis HUD layout, whose only named child is the plus image button. Callers inflate
 * through either overload or bind an existing tree, and bind resolves hud_plus_button under the
 * given root and casts that root to LinearLayout.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/fragment_tv_hud_synopsis.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentTvHudSynopsisBinding {

    public final LinearLayout rootView;
    public final ImageButton hudPlusButton;

    public FragmentTvHudSynopsisBinding(LinearLayout rootView, ImageButton hudPlusButton) {
        this.rootView = rootView;
        this.hudPlusButton = hudPlusButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTvHudSynopsisBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTvHudSynopsisBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The one-argument overload reaches here with a null parent and false, so the root is
        // built without a container's layout params and left unattached.
        View root = inflater.inflate(R.layout.fragment_tv_hud_synopsis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTvHudSynopsisBinding bind(View rootView) {
        ImageButton hudPlusButton = ViewBindings.requireView(rootView, R.id.hud_plus_button);
        return new FragmentTvHudSynopsisBinding((LinearLayout) rootView, hudPlusButton);
    }
}
