/*
 * Binds the device flow layout: a FrameLayout root containing a LinearLayout, an FSTextView hint,
 * a devSettings Button, a DeviceAuthErrorView, and TextViews for deviceCode and verificationUrl.
 * inflate turns R.layout.fragment_device_flow into a view tree. bind collects the six children by
 * id into one object with final fields, so they are looked up once per binding.
 */
package au.com.velsarex.ares.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;
import au.com.velsarex.ares.tv.auth.DeviceAuthErrorView;
import au.com.velsarex.common.widgets.core.FSTextView;

/**
 * Binding for layout/fragment_device_flow.xml, written by hand in the form of a generated view binding.
 */
public final class FragmentDeviceFlowBinding {

    public final FrameLayout rootView;
    /**
     * This is the LinearLayout with id parent inside this layout. It is not the ViewGroup passed
     * to inflate, which shares only the name.
     */
    public final LinearLayout parent;
    public final FSTextView authSignUpHint;
    public final Button devSettings;
    public final DeviceAuthErrorView deviceAuthView;
    public final TextView deviceCode;
    public final TextView verificationUrl;

    public FragmentDeviceFlowBinding(FrameLayout rootView, LinearLayout parent, FSTextView authSignUpHint, Button devSettings, DeviceAuthErrorView deviceAuthView, TextView deviceCode, TextView verificationUrl) {
        this.rootView = rootView;
        this.parent = parent;
        this.authSignUpHint = authSignUpHint;
        this.devSettings = devSettings;
        this.deviceAuthView = deviceAuthView;
        this.deviceCode = deviceCode;
        this.verificationUrl = verificationUrl;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentDeviceFlowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDeviceFlowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true the root is added
        // afterwards, so parent must then be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_device_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDeviceFlowBinding bind(View rootView) {
        // Each of the six children is looked up under rootView before the binding exists, in the
        // same order as the constructor arguments.
        LinearLayout parent = ViewBindings.requireView(rootView, R.id.parent);
        FSTextView authSignUpHint = ViewBindings.requireView(rootView, R.id.auth_sign_up_hint);
        Button devSettings = ViewBindings.requireView(rootView, R.id.dev_settings);
        DeviceAuthErrorView deviceAuthView = ViewBindings.requireView(rootView, R.id.device_auth_view);
        TextView deviceCode = ViewBindings.requireView(rootView, R.id.device_code);
        TextView verificationUrl = ViewBindings.requireView(rootView, R.id.verification_url);
        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new FragmentDeviceFlowBinding((FrameLayout) rootView, parent, authSignUpHint, devSettings, deviceAuthView, deviceCode, verificationUrl);
    }
}
