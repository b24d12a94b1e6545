/*
 * Inflates the captions layout, whose root is a LinearLayout, and finds its on and off check
 * buttons. Both inflate overloads go through bind, which casts the root, so any other root type
 * fails with ClassCastException. The one-argument form leaves the view unattached, with no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.widgets.core.StmCheckButton;

/**
 * Binding for layout/fragment_closed_captions.xml, written by hand in the form of a generated view binding.
 */
public final class ClosedCaptionsBinding {

    public final LinearLayout rootView;
    public final StmCheckButton buttonCcOn;
    public final StmCheckButton buttonCcOff;

    public ClosedCaptionsBinding(LinearLayout rootView, StmCheckButton buttonCcOn, StmCheckButton buttonCcOff) {
        this.rootView = rootView;
        this.buttonCcOn = buttonCcOn;
        this.buttonCcOff = buttonCcOff;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ClosedCaptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ClosedCaptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so parent only supplies layout params; if attachToParent is true,
        // parent must not be null or addView fails.
        View root = inflater.inflate(R.layout.fragment_closed_captions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClosedCaptionsBinding bind(View rootView) {
        StmCheckButton buttonCcOn = ViewBindings.requireView(rootView, R.id.button_cc_on);
        StmCheckButton buttonCcOff = ViewBindings.requireView(rootView, R.id.button_cc_off);
        return new ClosedCaptionsBinding((LinearLayout) rootView, buttonCcOn, buttonCcOff);
    }
}
