/*
 * Wraps the activity layout's root FrameLayout and binds no child views, so its only use is to
 * hand out that root. Every inflate path ends in bind, which casts the root, so a layout whose
 * root is not a FrameLayout fails with ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.binding.ViewBindings;
import au.com.velsarex.ares.tv.R;

/**
 * Binding for layout/activity_binge_video_player.xml, written by hand in the form of a generated view binding.
 */
public final class ActivityBingeVideoPlayerBinding {

    public final FrameLayout activityRoot;

    public ActivityBingeVideoPlayerBinding(FrameLayout activityRoot) {
        this.activityRoot = activityRoot;
    }

    public FrameLayout getRoot() {
        return activityRoot;
    }

    public static ActivityBingeVideoPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBingeVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so parent only supplies layout params and the flag alone decides
        // whether to add the root; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_binge_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBingeVideoPlayerBinding bind(View rootView) {
        return new ActivityBingeVideoPlayerBinding((FrameLayout) rootView);
    }
}
