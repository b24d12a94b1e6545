/*
 * Gives the about screen typed access to its description text and three device and app text views,
 * all FSTextView instances under a LinearLayout root. Callers either inflate, which creates the
 * tree and then binds it, or bind a tree that is already inflated. Both paths end in the single
 * constructor with every field set.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/fragment_about.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentAboutBinding {

    public final LinearLayout rootView;
    public final FSTextView aboutDescription;
    public final FSTextView deviceModel;
    public final FSTextView deviceOs;
    public final FSTextView appVersion;

    public FragmentAboutBinding(LinearLayout rootView, FSTextView aboutDescription, FSTextView deviceModel, FSTextView deviceOs, FSTextView appVersion) {
        this.rootView = rootView;
        this.aboutDescription = aboutDescription;
        this.deviceModel = deviceModel;
        this.deviceOs = deviceOs;
        this.appVersion = appVersion;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAboutBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root stays detached until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        // Attaching happens after inflation, so a null parent is allowed only when attachToParent
        // is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAboutBinding bind(View rootView) {
        FSTextView aboutDescription = ViewBindings.requireView(rootView, R.id.about_description);
        FSTextView deviceModel = ViewBindings.requireView(rootView, R.id.device_model);
        FSTextView deviceOs = ViewBindings.requireView(rootView, R.id.device_os);
        FSTextView appVersion = ViewBindings.requireView(rootView, R.id.app_version);
        // The four lookups run first, in field order. The root cast then throws ClassCastException
        // unless the inflated root is a LinearLayout.
        return new FragmentAboutBinding((LinearLayout) rootView, aboutDescription, deviceModel, deviceOs, appVersion);
    }
}
