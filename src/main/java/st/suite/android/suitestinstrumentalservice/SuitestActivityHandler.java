/*
 * Keeps one preview overlay per activity, keyed by System.identityHashCode, and attaches it to the
 * window of whichever activity is resumed. On each resume, setPreviewMode builds or reuses the
 * layer, carries pointer state over from the previously shown activity, registers fragment and
 * dialog callbacks, and resets latestView to the activity's root view. FragmentLifeCycle moves the
 * overlay and latestView onto a resumed fragment or dialog window, and moves them back when that
 * fragment pauses. The public commands act on currentActivity's layer. Pause and stop drive a
 * foreground state that closes the socket on going to background and reconnects it on the next
 * resume.
 */
package st.suite.android.suitestinstrumentalservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;

import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand;
import st.suite.android.suitestinstrumentalservice.communication.model.DeviceStatus;
import st.suite.android.suitestinstrumentalservice.communication.model.response.ElementSuggestionResponse;
import st.suite.android.suitestinstrumentalservice.dialog_support.AbstractDialogHelper;
import st.suite.android.suitestinstrumentalservice.exceptions.ScreenshotException;
import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.view_util.AbstractPreviewLayer;

/**
 * Handles activity flow and managing preview layers.
 */

public class SuitestActivityHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Used to close and reopen the socket on background changes, and passed to every new preview
     * layer.
     */
    private final SuitestInstrumentalApplication application;
    /**
     * Moves RESUMED to PAUSED on pause and PAUSED to ON_BACKGROUND on stop; a stop without a prior
     * pause leaves it unchanged.
     */
    private ForegroundState foregroundState = ForegroundState.RESUMED;
    /**
     * Identity hash of the activity that last went through setPreviewMode's new-or-switch
     * branches; 0 until the first one, which makes the first layer start with the pointer hidden.
     */
    private int previousActivityIndex;
    /**
     * Set by showSuggestedElements and cleared only by clearSuggestionHighlights(null); handed to
     * each preview start and fragment re-root.
     */
    private boolean suggestedElementsHighlighted;
    /**
     * Keyed by identity hash, so two instances of the same activity class get separate entries;
     * entries leave only on destroy or when a fragment's layer is rebuilt.
     */
    private SparseArray<AbstractPreviewLayer> previewedActivities = new SparseArray<>();
    /**
     * Set on every resume and not cleared on pause, so commands keep targeting the last resumed
     * activity.
     */
    private Activity currentActivity;
    /**
     * The root the preview inspects: the activity's decor root after resume, or a fragment or
     * dialog view after it takes over; detached fragments go into its map.
     */
    private LatestView latestView;

    public SuitestActivityHandler(SuitestInstrumentalApplication application) {
        this.application = application;
    }

    /**
     * Does nothing until latestView exists, which happens after the first resume.
     */
    private void addFragment(View view, String fragmentName) {
        if (view == null || latestView == null) {
            Log.debug("Latest view is null, skip adding fragment.");
            return;
        }
        latestView.addFragment(fragmentName, view);
    }

    private void addPreviewLayer(ViewManager wm, AbstractPreviewLayer previewLayer) {
        try {
            View v = previewLayer.getRoot();
            Log.debug("Trying to add view to windowManager which isAttachedToWindow(): "
                    + v.isAttachedToWindow());

            // The overlay fills the window as a translucent application window that never takes
            // focus. Touches outside it pass to windows behind, and it is still told of them.
            wm.addView(v, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT));
        } catch (IllegalStateException e) {
            // addView throws IllegalStateException when the root is already in a window manager;
            // this is logged and the overlay is left where it was.
            Log.warning("WARNING: " + e.getMessage());
        }
    }

    private void addPreviewLayerToActivity(Activity activity, AbstractPreviewLayer previewLayer) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            addPreviewLayer(wm, previewLayer);
        } else {
            Log.error("Window manager null when adding previewView.");
        }
    }

    /**
     * Registers AbstractDialogHelper instance if available.
     *
     * @param activity     the host Activity of Dialog.
     * @param previewLayer the PreviewLayer of the Dialog.
     */
    private void registerFragmentLifecycle(Activity activity, AbstractPreviewLayer previewLayer) {
        // If creating the helper fails with ExceptionInInitializerError, the layer is used without
        // fragment or dialog callbacks.
        AbstractDialogHelper fragmentHelper;
        try {
            fragmentHelper = AbstractDialogHelper.create(activity);
        } catch (ExceptionInInitializerError e) {
            return;
        }
        fragmentHelper.register(previewLayer, new FragmentLifeCycle(previewLayer));
    }

    private boolean removeFragment(String fragmentName) {
        if (latestView == null) {
            Log.debug("Latest view is null, skip removing fragment.");
            return false;
        }
        return latestView.removeFragment(fragmentName);
    }

    /**
     * removeViewImmediate detaches synchronously, so the same root can be added to another window
     * right after. The IllegalArgumentException for a view not attached there is only logged.
     */
    private void removePreviewLayerFromActivity(Activity activity, AbstractPreviewLayer previewLayer) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            try {
                wm.removeViewImmediate(previewLayer.getRoot());
            } catch (IllegalArgumentException e) {
                Log.warning("Cannot remove preview layer from window manager, " + e.getMessage());
            }
        } else {
            Log.error("Window manager null when trying to remove previewView.");
        }
    }

    /**
     * A null view keeps the previous latestView and its fragment map. Otherwise a fresh LatestView
     * drops every recorded detached fragment.
     */
    private void setLatestView(View view, String fragmentName) {
        if (view == null) {
            Log.debug("Latest view is null, skip setting.");
            return;
        }
        latestView = new LatestView(view, fragmentName);
    }

    private void setPreviewMode(Activity activity) {
        currentActivity = activity;
        // The identity hash ignores any equals or hashCode override, so the key follows the
        // instance, not its class.
        int activityHash = System.identityHashCode(activity);
        AbstractPreviewLayer previewLayer = previewedActivities.get(activityHash);
        Log.debug(
                "IL - setPreviewMode (" + activityHash + "), found preview layer:" + (previewLayer != null));
        if (previewLayer == null) {
            final boolean pointerVisible;
            final PointF pointerPosition;

            // A new layer inherits pointer visibility and position from the previous activity's
            // layer if that one still exists. Otherwise, as on the first resume with index 0 or
            // after the previous activity was destroyed, the pointer starts hidden with no
            // position.
            if (previousActivityIndex != 0) {
                AbstractPreviewLayer oldPreviewLayer = previewedActivities.get(previousActivityIndex);
                if (oldPreviewLayer == null) {
                    pointerVisible = false;
                    pointerPosition = null;
                } else {
                    pointerVisible = oldPreviewLayer.isPointerVisible();
                    pointerPosition = oldPreviewLayer.getPointerPosition();
                }
            } else {
                pointerVisible = false;
                pointerPosition = null;
            }

            // Updated before the layer is built, so the next new activity copies its pointer state
            // from this one.
            previousActivityIndex = activityHash;
            previewLayer = new AbstractPreviewLayer(currentActivity, currentActivity.getLayoutInflater(),
                    application, pointerVisible, pointerPosition) {
                @Override
                public void onStopRecording() {

                }
            };

            Log.debug("Add activity to previewedActivities under index: " + activityHash);

            previewedActivities
                    .append(activityHash, previewLayer);
            // A new layer gets its own FragmentLifeCycle; a reused one is re-registered in the
            // branch below only when another activity was shown in between.
            registerFragmentLifecycle(activity, previewLayer);
        } else if (previousActivityIndex != activityHash) {
            // preview layer already exists but new activity has appeared

            AbstractPreviewLayer oldPreviewLayer = previewedActivities.get(previousActivityIndex);

            // The previous activity's layer is gone if that activity has been destroyed.
            if (oldPreviewLayer != null) {
                // Returning from B to A moves B's pointer state onto A's overlay. B's layer is
                // then unregistered, so B's fragment callbacks stop moving the shared latestView.
                previewLayer.setPointerVisibility(oldPreviewLayer.isPointerVisible());
                previewLayer.setPointerPosition(oldPreviewLayer.getPointerPosition());
                AbstractDialogHelper fragmentHelper = oldPreviewLayer.getFragmentHelper();
                if (fragmentHelper != null) {
                    fragmentHelper.unregister(oldPreviewLayer);
                }
            }
            registerFragmentLifecycle(activity, previewLayer);
            previousActivityIndex = activityHash;
        }

        // Runs on every resume, so it relies on the pause having detached the root; a
        // still-attached root only produces the logged IllegalStateException.
        addPreviewLayerToActivity(currentActivity, previewLayer);

        previewLayer.setActivity(currentActivity);
        previewLayer.setActivityResumed();
        previewLayer.setStatus();
        // latestView restarts on the activity root at each resume, so earlier shadow fragments are
        // dropped until fragment callbacks add them again.
        View rootView = currentActivity.getWindow().getDecorView().getRootView();
        latestView = new LatestView(rootView);
        previewLayer.startPreview(suggestedElementsHighlighted, latestView);
        Log.debug("Set lastView based on activity rootView " + activity.getClass().getName()
                + ", is null: " + (latestView == null));
    }

    /**
     * Like most commands below, this looks up currentActivity's layer and quietly does nothing
     * when there is none, such as before any resume, when the identity hash of null is 0.
     */
    public void clearHighlight() {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));

        if (previewLayer != null) {
            previewLayer.clearHighlight();
        }
    }

    /**
     * A null list also stops suggestions from being highlighted on later previews; a non-null list
     * is only passed through to the current layer.
     */
    public void clearSuggestionHighlights(List<String> exceptions) {
        if (exceptions == null) {
            suggestedElementsHighlighted = false;
        }

        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));

        if (previewLayer != null) {
            previewLayer.clearSuggestionHighlights(exceptions);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Returns the view treated as root, which may be a fragment or dialog view rather than the
     * activity's own root.
     */
    public LatestView getCurrentActivityRootView() {
        return latestView;
    }

    /**
     * Returns false when currentActivity has no layer, so the caller can tell the command was not
     * delivered; the Gson argument is passed through untouched.
     */
    public boolean handleAdminCommand(final AdminCommand command, final Gson trayView) {
        int activityHash = System.identityHashCode(currentActivity);
        AbstractPreviewLayer abstractPreviewLayer = previewedActivities.get(activityHash);
        if (abstractPreviewLayer != null) {
            abstractPreviewLayer.handleAdminCommand(command, trayView);
            return true;
        } else {
            Log.debug("previewActivities size: " + previewedActivities.size());
            if (currentActivity != null) {
                Log.debug("current activity hash: " + System.identityHashCode(currentActivity));
            }
            return false;
        }
    }

    public void hideLogo() {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));
        if (previewLayer != null) {
            previewLayer.hideLogo();
        }
    }

    public void hidePointer() {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));
        if (previewLayer != null) {
            previewLayer.setPointerVisibility(false);
        }
    }

    public void hideSummary() {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));
        if (previewLayer != null) {
            previewLayer.hideSummary();
        }
    }

    public void highlight(Collection<ElementSuggestionResponse.Element> elements) {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));
        if (previewLayer != null) {
            previewLayer.highlight(elements);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.debug(
                "IL - onActivityDestroyed (" + System.identityHashCode(activity) + ") name: " + activity
                        .getClass().getName());
        // Dropping the entry means a later new activity that would copy from this one finds
        // nothing and starts with the pointer hidden.
        previewedActivities.remove(System.identityHashCode(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.debug(
                "IL - onActivityPaused (" + System.identityHashCode(activity) + ") name: " + activity
                        .getClass().getName());

        // PAUSED must be set here for the following stop to count as going to background.
        foregroundState = ForegroundState.PAUSED;

        int activityHash = System.identityHashCode(currentActivity);
        AbstractPreviewLayer previewLayer = previewedActivities.get(activityHash);
        if (previewLayer != null) {
            Log.debug("Remove preview layer from activity.");
            // The layer is told it is paused first, then its root is detached so the next resume
            // can add it again.
            previewLayer.onPaused();
            removePreviewLayerFromActivity(activity, previewLayer);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.debug(
                "IL - onActivityResumed (" + System.identityHashCode(activity) + ") name: " + activity
                        .getClass().getName());

        // Reconnects only after a pause followed by a stop, which closed the socket; a resume
        // after only a pause keeps it.
        if (foregroundState == ForegroundState.ON_BACKGROUND) {
            application.reconnectSocket();
        }

        foregroundState = ForegroundState.RESUMED;
        setPreviewMode(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.debug(
                "IL - onActivityStopped (" + System.identityHashCode(activity) + ") name: " + activity
                        .getClass().getName());

        // Only a stop that follows a pause closes the socket, so repeated stops while
        // ON_BACKGROUND close it just once.
        if (foregroundState == ForegroundState.PAUSED) {
            foregroundState = ForegroundState.ON_BACKGROUND;
            application.closeSocket(3406);
        }
    }

    public void previewHighlight(String action, AbstractPreviewLayer.Badge badge) {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));
        if (previewLayer != null) {
            previewLayer.previewHighlight(action, badge);
        }
    }

    /**
     * Unlike the other commands, a missing layer is an error here, raised as ScreenshotException.
     */
    public String screenshot(String requestId) throws ScreenshotException {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));
        if (previewLayer == null) {
            throw new ScreenshotException("PreviewLayer null.");
        } else {
            return previewLayer.screenshot(requestId);
        }
    }

    public void setStatus(DeviceStatus.Type type, boolean isRunning) {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));
        if (previewLayer != null) {
            previewLayer.setStatus(type, isRunning);
        }
    }

    public void showPreviewLog(AbstractPreviewLayer.Badge badge, String message, String screenshot) {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));
        if (previewLayer != null) {
            previewLayer.showTestLog(badge, message, screenshot);
        }
    }

    public void showPreviewResult(AbstractPreviewLayer.Badge badge) {
        AbstractPreviewLayer previewLayer =
                previewedActivities.get(System.identityHashCode(currentActivity));
        if (previewLayer != null) {
            previewLayer.showTestResult(badge);
        }
    }

    public void showSuggestedElements() {
        // Only sets the flag; highlighting takes effect at the next preview start or fragment
        // re-root.
        suggestedElementsHighlighted = true;
    }

    public enum ForegroundState {
        RESUMED, PAUSED, ON_BACKGROUND
    }

    /**
     * Bound to one preview layer. Moves that layer and the shared latestView between the activity
     * window and fragment or dialog windows.
     */
    public class FragmentLifeCycle implements AbstractDialogHelper.FragmentLifecycleCallbacks {
        private final AbstractPreviewLayer previewLayer;

        public FragmentLifeCycle(AbstractPreviewLayer previewLayer) {
            this.previewLayer = previewLayer;
        }

        @Override
        public void onDialogFragmentResumed(Activity dialogHostActivity, View dialogContentView,
                String fragmentName, boolean isDetached) {
            Log.debug("DialogFragment on resumed, fragmentName: " + fragmentName);
            // Only a dialog with a host, a content view and isDetached set takes over as root; any
            // other dialog is ignored.
            if (dialogHostActivity == null || dialogContentView == null || !isDetached) {
                return;
            }

            Log.debug("DialogFragment on resumed, set fragment's view as root.");

            // The dialog content becomes the root and suggestions are re-run on it. The overlay is
            // removed before it is added to the dialog host, because one view can be attached to
            // only one window at a time.
            setLatestView(dialogContentView, fragmentName);
            previewLayer.initSuggestedElements(suggestedElementsHighlighted, latestView);
            removePreviewLayerFromActivity(currentActivity, previewLayer);
            addPreviewLayerToActivity(dialogHostActivity, previewLayer);
        }

        @Override
        public void onFragmentPaused(Activity fragmentHostActivity, boolean inLayout,
                String fragmentName) {
            Log.debug("Fragment on paused, inLayout: " + inLayout + ", fragmentName: " + fragmentName);
            // Pausing the fragment that is the current root restores the activity root; pausing
            // any other fragment only drops it from the map.
            if (latestView == null) {
                Log.error("LatestView is null, cannot remove fragment.");
                return;
            }

            if (fragmentName.equals(latestView.getFragmentName())) {
                Log.debug("Fragment on paused, replace latest view.");

                // With no host activity the overlay cannot be taken off the dialog window, so the
                // entry is dropped and setPreviewMode builds a new layer. Because
                // previousActivityIndex equals the dropped key, that new layer starts with the
                // pointer hidden.
                if (fragmentHostActivity == null) {
                    Log.error("Cannot remove preview layer from dialog window. Create new one and assign it "
                            + "to the current activity.");

                    int activityHash = System.identityHashCode(currentActivity);

                    previewedActivities.remove(activityHash);
                    setPreviewMode(currentActivity);
                } else if (previewLayer.isActivityResumed()) {
                    previewLayer.clearHighlight();
                    removePreviewLayerFromActivity(fragmentHostActivity, previewLayer);
                    addPreviewLayerToActivity(currentActivity, previewLayer);
                }

                // Rebuilt on the activity root with no fragment name, so shadow fragments recorded
                // since the last re-root are dropped.
                setLatestView(currentActivity.getWindow().getDecorView().getRootView(), null);
                Log.debug("Set lastView on fragment paused, latestView is null: "
                        + (latestView == null) + ", latestView is now based on activity index: "
                        + System.identityHashCode(currentActivity));
            } else {
                latestView.removeFragment(fragmentName);
            }
        }

        @Override
        public void onFragmentResumed(Activity fragmentHostActivity, View fragmentView,
                boolean inLayout, String fragmentName, boolean isTablet, boolean isDetached) {
            Log.debug("Fragment on resumed, inLayout: " + inLayout + ", fragmentName: " + fragmentName
                    + ", hasParentFragment: " + isTablet + ", isVisible: " + isDetached);

            // A fragment flagged isTablet, one without a host or view, or one with inLayout set is
            // ignored.
            if (isTablet) {
                return;
            }

            if (fragmentHostActivity == null || fragmentView == null
                    || inLayout) {
                return;
            }

            // With isDetached set, the view is kept beside the current root in the map. Otherwise
            // it becomes the root and the overlay moves to its host's window, as for dialogs.
            if (isDetached) {
                Log.debug("Fragment on resumed, add fragment's view as a shadow element.");
                addFragment(fragmentView, fragmentName);
            } else {
                Log.debug("Fragment on resumed, set fragment's view as root.");
                setLatestView(fragmentView, fragmentName);
                previewLayer.initSuggestedElements(suggestedElementsHighlighted, latestView);
                removePreviewLayerFromActivity(currentActivity, previewLayer);
                addPreviewLayerToActivity(fragmentHostActivity, previewLayer);
            }

        }
    }


    /**
     * The previewed root view plus extra fragment views by name; fragmentName stays null when the
     * root is an activity's decor view.
     */
    public static class LatestView {
        /**
         * ConcurrentHashMap rejects null keys and values, so adding a fragment with a null name or
         * view throws NullPointerException.
         */
        public final Map<String, View> fragments = new ConcurrentHashMap<>();
        public View view;
        private String fragmentName;

        public LatestView(View view) {
            this.view = view;
        }

        public LatestView(View view, String fragmentName) {
            this.view = view;
            this.fragmentName = fragmentName;
        }

        public void addFragment(String fragmentName, View view) {
            fragments.put(fragmentName, view);
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public Map<String, View> getFragments() {
            return fragments;
        }

        public boolean hasFragments() {
            return fragments.size() != 0;
        }

        /**
         * Returns true only when an entry existed; a null name also throws here, as in put.
         */
        public boolean removeFragment(String fragmentName) {
            View removedFragment = fragments.remove(fragmentName);
            return removedFragment != null;
        }
    }
}
