/*
 * Looks up the device auth error screen's title, description and button under one root view and
 * holds them as fields. inflate adds the layout's views straight into the given parent and then
 * binds under that parent. So rootView, and what getRoot returns, is the parent itself, other
 * children included, not a root of this layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/view_device_auth_error.xml, written by hand in the form of a generated view binding.
 */
public final class ViewDeviceAuthErrorBinding {

    public final View rootView;
    public final TextView errorTitle;
    public final TextView errorDescription;
    public final Button errorButton;

    public ViewDeviceAuthErrorBinding(View rootView, TextView errorTitle, TextView errorDescription, Button errorButton) {
        this.rootView = rootView;
        this.errorTitle = errorTitle;
        this.errorDescription = errorDescription;
        this.errorButton = errorButton;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates the merge layout into parent, then binds its views. */
    public static ViewDeviceAuthErrorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent must not be null. With no attach flag the inflater adds the merge layout's
        // views to parent, and a merge layout cannot be inflated without one.
        inflater.inflate(R.layout.view_device_auth_error, parent);
        return bind(parent);
    }

    public static ViewDeviceAuthErrorBinding bind(View rootView) {
        TextView errorTitle = ViewBindings.requireView(rootView, R.id.error_title);
        TextView errorDescription = ViewBindings.requireView(rootView, R.id.error_description);
        Button errorButton = ViewBindings.requireView(rootView, R.id.error_button);
        return new ViewDeviceAuthErrorBinding(rootView, errorTitle, errorDescription, errorButton);
    }
}
