/*
 * Binds the device-auth error layout, which exposes no child by id, so the binding keeps only the
 * view it was given.
 */
package authbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_device_auth_error.xml, written by hand in the form of a generated view binding.
 */
public final class ViewDeviceAuthErrorBinding {

    public final View rootView;

    public ViewDeviceAuthErrorBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static ViewDeviceAuthErrorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Attaching to parent makes parent the binding's root, not a newly created view.
        inflater.inflate(R.layout.view_device_auth_error, parent);
        return bind(parent);
    }

    public static ViewDeviceAuthErrorBinding bind(View rootView) {
        // Any view is accepted, and nothing is looked up or cast.
        return new ViewDeviceAuthErrorBinding(rootView);
    }
}
