/*
 * Binds the dev layout: three RadioButtons (stageRb, releaseRb, mockRb) plus devRestart and
 * devClose Buttons under a LinearLayout root. inflate creates the tree from R.layout.fragment_dev
 * and passes it to bind. bind finds each control by id and returns one object whose fields never
 * change after construction.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/fragment_dev.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentDevBinding {

    public final LinearLayout rootView;
    public final RadioButton stageRb;
    public final RadioButton releaseRb;
    public final RadioButton mockRb;
    public final Button devRestart;
    public final Button devClose;

    public FragmentDevBinding(LinearLayout rootView, RadioButton stageRb, RadioButton releaseRb, RadioButton mockRb, Button devRestart, Button devClose) {
        this.rootView = rootView;
        this.stageRb = stageRb;
        this.releaseRb = releaseRb;
        this.mockRb = mockRb;
        this.devRestart = devRestart;
        this.devClose = devClose;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDevBinding inflate(LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, so the caller must place getRoot()
        // into a container.
        return inflate(inflater, null, false);
    }

    public static FragmentDevBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dev, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, because addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDevBinding bind(View rootView) {
        // All five lookups finish before the constructor runs, so a returned binding is built only
        // after every id has been resolved under rootView.
        RadioButton stageRb = ViewBindings.requireView(rootView, R.id.stage_rb);
        RadioButton releaseRb = ViewBindings.requireView(rootView, R.id.release_rb);
        RadioButton mockRb = ViewBindings.requireView(rootView, R.id.mock_rb);
        Button devRestart = ViewBindings.requireView(rootView, R.id.dev_restart);
        Button devClose = ViewBindings.requireView(rootView, R.id.dev_close);
        // rootView is cast to LinearLayout, which throws ClassCastException for any other root
        // type.
        return new FragmentDevBinding((LinearLayout) rootView, stageRb, releaseRb, mockRb, devRestart, devClose);
    }
}
