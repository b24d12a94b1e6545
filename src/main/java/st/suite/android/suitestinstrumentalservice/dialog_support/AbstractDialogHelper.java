/*
 * Chooses a fragment-lifecycle observer for an activity and links it to a preview layer. create
 * returns the androidx-backed helper for a FragmentActivity, the framework helper on API 26 and
 * above, and throws otherwise. register installs the subclass's listener, keeps it in
 * lifecycleCallbacks and hands this helper to the layer. unregister removes that same stored
 * listener and clears the layer's helper, so it must follow register.
 */
package st.suite.android.suitestinstrumentalservice.dialog_support;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.view_util.AbstractPreviewLayer;

/**
 * Base helper that observes the fragment lifecycle of an activity.
 */
public abstract class AbstractDialogHelper<ACTIVITY, FRAGMENT_LIFECYCLE_CALLBACKS> {

    /**
     * Receives resume and pause events already reduced to activity, view, class name and flags, so
     * implementers need no fragment types.
     */
    public interface FragmentLifecycleCallbacks {

        void onDialogFragmentResumed(Activity parentActivity, View contentView, String fragmentName, boolean isShowing);
        void onFragmentResumed(Activity parentActivity, View contentView, boolean inLayout,
                String fragmentName, boolean hasParentFragment, boolean visible);

        /**
         * @param parentActivity the activity in which this fragment resides.
         * @param inLayout <code>true</code> if this fragment is inside parent's
         * fragment layout, <code>false</code> otherwise.
         * @param fragmentName the fragment's class name.
         */
        void onFragmentPaused(Activity parentActivity, boolean inLayout, String fragmentName);
    }

    public ACTIVITY activity;

    public FRAGMENT_LIFECYCLE_CALLBACKS lifecycleCallbacks;

    /**
     * The FragmentActivity test runs first, so an androidx activity on API 26 or later still gets
     * the support helper.
     */
    public static AbstractDialogHelper create(Activity activity) throws ExceptionInInitializerError {
        if (activity instanceof FragmentActivity) {
            Log.debug("Dialog helper for support lib.");
            return new DialogHelperSupport((FragmentActivity) activity);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.debug("Dialog helper for API 26+.");
            return new DialogHelper26(activity);

        } else {
            Log.debug("Dialog helper not available.");
            // Callers must catch this error when the device is below API 26 and the activity is
            // not a FragmentActivity.
            throw new ExceptionInInitializerError();
        }
    }

    public void register(AbstractPreviewLayer previewLayer, FragmentLifecycleCallbacks callbacks) {
        lifecycleCallbacks = registerFragmentCallbacks(callbacks);
        previewLayer.setFragmentHelper(this);
    }

    public void unregister(AbstractPreviewLayer previewLayer) {
        unregisterFragmentCallbacks();
        previewLayer.setFragmentHelper(null);
    }

    public abstract FRAGMENT_LIFECYCLE_CALLBACKS registerFragmentCallbacks(FragmentLifecycleCallbacks callbacks);
    public abstract void unregisterFragmentCallbacks();

}
