package st.suite.android.suitestinstrumentalservice.dialog_support;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.d0_2;
import androidx.fragment.app.m_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.r_2;

import java.util.ArrayList;

import st.suite.android.suitestinstrumentalservice.util.Log;

/** Dialog support for activities using the fragment support library. */
class DialogHelperSupport extends AbstractDialogHelper<r_2, DialogHelperSupport.FragmentLifeCycle> {

    public DialogHelperSupport(r_2 activity) {
        this.activity = activity;
    }

    @Override
    public FragmentLifeCycle registerFragmentCallbacks(FragmentLifecycleCallbacks callbacks) {
        Log.debug("Register fragment lifecycle for activity: " + activity.getClass().getSimpleName());

        FragmentLifeCycle fragmentLifecycle = new FragmentLifeCycle(callbacks);
        // Adds a registration entry with the recursive flag set, so nested fragments are reported
        // too.
        activity.q().o.a.add(new c0_2.a_2(fragmentLifecycle, true));
        d0_2 dm = activity.q();
        // The back stack listener list is created lazily, so it may still be null and is created
        // here before adding.
        if (dm.l == null) {
            dm.l = new ArrayList<d0_2.m_2>();
        }
        // Same object as the lifecycle callback, so unregister removes both with one reference.
        dm.l.add(fragmentLifecycle);
        return fragmentLifecycle;
    }

    @Override
    public void unregisterFragmentCallbacks() {
        // Removes the lifecycle registration made in registerFragmentCallbacks, using the stored
        // instance.
        activity.q().j0(lifecycleCallbacks);
        ArrayList<d0_2.m_2> backStackListeners = activity.q().l;
        // Null when no back stack listener list was ever created, so removal is skipped.
        if (backStackListeners != null) {
            backStackListeners.remove(lifecycleCallbacks);
        }
    }

    /**
     * Support-library counterpart of the platform listener; most overrides only log and call
     * through to the base class.
     */
    public final class FragmentLifeCycle extends d0_2.k_2 implements d0_2.m_2 {

        private final FragmentLifecycleCallbacks callbacks;

        public FragmentLifeCycle(FragmentLifecycleCallbacks callback) {
            this.callbacks = callback;
        }

        @Override
        public void onBackStackChanged() {
            Log.debug("Fragment backstack changed.");
        }

        @Override
        public void onFragmentActivityCreated(d0_2 fm, o_2 f, Bundle savedInstanceState) {
            Log.debug("Fragment onActivityCreated() Class Name: " + f.getClass().getName());
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
        }

        @Override
        public void onFragmentAttached(d0_2 fm, o_2 f, Context context) {
            Log.debug("Fragment onAttached() Class Name: " + f.getClass().getName());
            super.onFragmentAttached(fm, f, context);
        }

        @Override
        public void onFragmentCreated(d0_2 fm, o_2 f, Bundle savedInstanceState) {
            Log.debug("Fragment onCreated() Class Name: " + f.getClass().getName());
            super.onFragmentCreated(fm, f, savedInstanceState);
        }

        @Override
        public void onFragmentDestroyed(d0_2 fm, o_2 f) {
            Log.debug("Fragment onDestroyed() Class Name: " + f.getClass().getName());
            super.onFragmentDestroyed(fm, f);
        }

        @Override
        public void onFragmentDetached(d0_2 fm, o_2 f) {
            Log.debug("Fragment onDetached() Class Name: " + f.getClass().getName());
            super.onFragmentDetached(fm, f);
        }

        @Override
        public void onFragmentPaused(d0_2 fm, o_2 f) {
            Log.debug("Fragment onPaused() Class Name: " + f.getClass().getName());
            // Mirrors the platform helper: activity, in-layout flag, class name.
            callbacks.onFragmentPaused(f.n(), f.q, f.getClass().getName());
        }

        @Override
        public void onFragmentPreAttached(d0_2 fm, o_2 f, Context context) {
            Log.debug("Fragment onPreAttached() Class Name: " + f.getClass().getName());
            super.onFragmentPreAttached(fm, f, context);
        }

        @Override
        public void onFragmentResumed(d0_2 fm, o_2 f) {
            Log.debug("Fragment onResumed() Class Name: " + f.getClass().getName());
            o_2 parentFragment = f.x;
            if (parentFragment != null) {
                Log.debug("Parent fragment found, name: " + parentFragment.getClass().getName());
            }
            Log.debug("Fragment isVisible: " + f.O());

            // Dialog fragments report the dialog window's root view instead of the fragment view,
            // since the dialog content lives in its own window.
            if (f instanceof m_2) {
               Dialog dlg = ((m_2) f).h0;
                // A dialog without a window is not reported, so neither callback fires for it.
                if (dlg.getWindow() != null) {
                    // Passes whether the dialog is showing in place of fragment visibility.
                    callbacks.onDialogFragmentResumed(f.n(), dlg.getWindow().getDecorView().getRootView(), f.getClass().getName(), dlg.isShowing());
                }
            } else {
                // Same arguments as the platform helper: view, in-layout flag, class name, parent
                // presence and visibility.
                callbacks.onFragmentResumed(f.n(), f.H, f.q, f.getClass().getName(),
                        f.x != null, f.O());
            }
        }

        @Override
        public void onFragmentSaveInstanceState(d0_2 fm, o_2 f, Bundle outState) {
            Log.debug("Fragment onSaveInstanceState() Class Name: " + f.getClass().getName());
            super.onFragmentSaveInstanceState(fm, f, outState);
        }

        @Override
        public void onFragmentStarted(d0_2 fm, o_2 f) {
            Log.debug("Fragment onStarted() Class Name: " + f.getClass().getName());
            super.onFragmentStarted(fm, f);
        }

        @Override
        public void onFragmentStopped(d0_2 fm, o_2 f) {
            Log.debug("Fragment onStopped() Class Name: " + f.getClass().getName());
            super.onFragmentStopped(fm, f);
        }

        @Override
        public void onFragmentViewCreated(d0_2 fm, o_2 f, View v, Bundle savedInstanceState) {
            Log.debug("Fragment onViewCreated() Class Name: " + f.getClass().getName());
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        }

        @Override
        public void onFragmentViewDestroyed(d0_2 fm, o_2 f) {
            Log.debug("Fragment onViewDestroyed() Class Name: " + f.getClass().getName());
            super.onFragmentViewDestroyed(fm, f);
        }

    }
}
