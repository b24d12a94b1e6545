/*
 * Observes the fragments of a plain Activity through the framework FragmentManager. register
 * attaches one FragmentLifeCycle26 as both a lifecycle listener and a back-stack listener, and
 * returns it so it is stored in lifecycleCallbacks; unregister detaches that stored instance.
 * Resume and pause events are forwarded to the given callbacks with no dialog-specific branch, so
 * onDialogFragmentResumed is never called from here.
 */
package st.suite.android.suitestinstrumentalservice.dialog_support;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import st.suite.android.suitestinstrumentalservice.util.Log;

class DialogHelper26 extends AbstractDialogHelper<Activity, DialogHelper26.FragmentLifeCycle26> {

    public DialogHelper26(Activity activity) {
        this.activity = activity;
    }

    @Override
    public FragmentLifeCycle26 registerFragmentCallbacks(FragmentLifecycleCallbacks callbacks) {
        Log.debug("Register fragment lifecycle for activity: " + activity.getClass().getSimpleName());

        FragmentLifeCycle26 fragmentLifecycle = new FragmentLifeCycle26(callbacks);
        // Passing true makes the manager also report fragments nested in child managers.
        activity.getFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycle, true);
        activity.getFragmentManager().addOnBackStackChangedListener(fragmentLifecycle);

        return fragmentLifecycle;
    }

    @Override
    public void unregisterFragmentCallbacks() {
        // Removes the instance saved by register from both lists, matching the two registrations.
        activity.getFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
        activity.getFragmentManager().removeOnBackStackChangedListener(lifecycleCallbacks);
    }

    /**
     * One instance serves both listener roles, so a single stored reference is enough for
     * unregistering.
     */
    public final class FragmentLifeCycle26 extends FragmentManager.FragmentLifecycleCallbacks implements FragmentManager.OnBackStackChangedListener {

        private final FragmentLifecycleCallbacks callbacks;

        public FragmentLifeCycle26(FragmentLifecycleCallbacks callback) {
            this.callbacks = callback;
        }

        @Override
        public void onBackStackChanged() {
            // Back-stack changes are only logged, not forwarded.
            Log.debug("Fragment backstack changed.");
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            callbacks.onFragmentPaused(f.getActivity(), f.isInLayout(), f.getClass().getName());
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            Log.debug("Fragment onResumed() Class Name: " + f.getClass().getName());
            Fragment parentFragment = f.getParentFragment();
            if (parentFragment != null) {
                Log.debug("Parent fragment found, name: " + parentFragment.getClass().getName());
            }
            Log.debug("Fragment isVisible: " + f.isVisible());
            // hasParentFragment is true for nested fragments; contentView is null when the
            // fragment has no view.
            callbacks.onFragmentResumed(f.getActivity(), f.getView(), f.isInLayout(),
                    f.getClass().getName(), f.getParentFragment() != null, f.isVisible());
        }
    }
}
