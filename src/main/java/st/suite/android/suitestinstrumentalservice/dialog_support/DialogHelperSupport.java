/*
 * Observes the fragments of an androidx FragmentActivity through its support FragmentManager.
 * register creates one FragmentLifeCycle, adds it as a recursive lifecycle listener and as a
 * back-stack listener, and returns it for storage in lifecycleCallbacks, which unregister later
 * removes. Resume events are split by type: a DialogFragment reports the root view of its dialog
 * window, and any other fragment reports its own view and layout flags. Pause events pass straight
 * through, while the other hooks log and defer to the base class.
 */
package st.suite.android.suitestinstrumentalservice.dialog_support;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import st.suite.android.suitestinstrumentalservice.util.Log;

/** Dialog support for activities using the fragment support library. */
class DialogHelperSupport extends AbstractDialogHelper<FragmentActivity, DialogHelperSupport.FragmentLifeCycle> {

    public DialogHelperSupport(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public FragmentLifeCycle registerFragmentCallbacks(FragmentLifecycleCallbacks callbacks) {
        Log.debug("Register fragment lifecycle for activity: " + activity.getClass().getSimpleName());

        FragmentLifeCycle fragmentLifecycle = new FragmentLifeCycle(callbacks);
        // true extends the listener to fragments inside child fragment managers, so nested
        // fragments also reach the callbacks.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycle, true);
        // This is the same manager the lifecycle listener was registered on; it also takes the
        // back-stack listener.
        FragmentManager dm = activity.getSupportFragmentManager();
        dm.addOnBackStackChangedListener(fragmentLifecycle);
        return fragmentLifecycle;
    }

    @Override
    public void unregisterFragmentCallbacks() {
        // Uses the instance that register stored, so both removals target the listener added
        // earlier.
        activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
        activity.getSupportFragmentManager().removeOnBackStackChangedListener(lifecycleCallbacks);
    }

    /**
     * A single object serves as both lifecycle and back-stack listener, so one reference can
     * remove it from both lists.
     */
    public final class FragmentLifeCycle extends FragmentManager.FragmentLifecycleCallbacks implements FragmentManager.OnBackStackChangedListener {

        private final FragmentLifecycleCallbacks callbacks;

        public FragmentLifeCycle(FragmentLifecycleCallbacks callback) {
            this.callbacks = callback;
        }

        @Override
        public void onBackStackChanged() {
            Log.debug("Fragment backstack changed.");
        }

        /**
         * This and the other overrides that end in a super call only log the event before
         * deferring to the base class.
         */
        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            Log.debug("Fragment onActivityCreated() Class Name: " + f.getClass().getName());
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
        }

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            Log.debug("Fragment onAttached() Class Name: " + f.getClass().getName());
            super.onFragmentAttached(fm, f, context);
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            Log.debug("Fragment onCreated() Class Name: " + f.getClass().getName());
            super.onFragmentCreated(fm, f, savedInstanceState);
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            Log.debug("Fragment onDestroyed() Class Name: " + f.getClass().getName());
            super.onFragmentDestroyed(fm, f);
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            Log.debug("Fragment onDetached() Class Name: " + f.getClass().getName());
            super.onFragmentDetached(fm, f);
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            Log.debug("Fragment onPaused() Class Name: " + f.getClass().getName());
            // Pause is forwarded for dialog and non-dialog fragments alike, unlike resume.
            callbacks.onFragmentPaused(f.getActivity(), f.isInLayout(), f.getClass().getName());
        }

        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            Log.debug("Fragment onPreAttached() Class Name: " + f.getClass().getName());
            super.onFragmentPreAttached(fm, f, context);
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            Log.debug("Fragment onResumed() Class Name: " + f.getClass().getName());
            Fragment parentFragment = f.getParentFragment();
            if (parentFragment != null) {
                Log.debug("Parent fragment found, name: " + parentFragment.getClass().getName());
            }
            Log.debug("Fragment isVisible: " + f.isVisible());

            // For a DialogFragment, the reported view is the root of the dialog window's decor
            // view, not f.getView().
            if (f instanceof DialogFragment) {
               Dialog dlg = ((DialogFragment) f).getDialog();
                // Skips the callback when the dialog or its window is null, so a dialog fragment
                // without a created dialog raises no resume event.
                if (dlg != null && dlg.getWindow() != null) {
                    // isShowing lets the listener tell a resumed but hidden dialog apart from a
                    // displayed one.
                    callbacks.onDialogFragmentResumed(f.getActivity(), dlg.getWindow().getDecorView().getRootView(), f.getClass().getName(), dlg.isShowing());
                }
            } else {
                // The non-dialog path mirrors the framework helper: the view may be null, and
                // hasParentFragment marks nested fragments.
                callbacks.onFragmentResumed(f.getActivity(), f.getView(), f.isInLayout(), f.getClass().getName(),
                        f.getParentFragment() != null, f.isVisible());
            }
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            Log.debug("Fragment onSaveInstanceState() Class Name: " + f.getClass().getName());
            super.onFragmentSaveInstanceState(fm, f, outState);
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            Log.debug("Fragment onStarted() Class Name: " + f.getClass().getName());
            super.onFragmentStarted(fm, f);
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            Log.debug("Fragment onStopped() Class Name: " + f.getClass().getName());
            super.onFragmentStopped(fm, f);
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            Log.debug("Fragment onViewCreated() Class Name: " + f.getClass().getName());
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            Log.debug("Fragment onViewDestroyed() Class Name: " + f.getClass().getName());
            super.onFragmentViewDestroyed(fm, f);
        }

    }
}
