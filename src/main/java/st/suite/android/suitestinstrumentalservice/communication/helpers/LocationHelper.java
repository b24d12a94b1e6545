/*
 * Reports which screen the app is showing by returning the class name of the activity that
 * SuitestInstrumentalApplication reports as current. Before returning, it passes the activity's
 * superclasses to the log. When the activity is a FragmentActivity, it also logs the class name
 * and tag of each fragment held by its support fragment manager. None of this logging changes the
 * returned value.
 */
package st.suite.android.suitestinstrumentalservice.communication.helpers;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.util.Log;

public class LocationHelper {
    private final SuitestInstrumentalApplication application;

    public LocationHelper(SuitestInstrumentalApplication app) {
        application = app;
    }

    /**
     * Returns the fully qualified class name of the current activity, or the fixed text "Unknown
     * location." when the application reports no current activity.
     */
    public String getActualValue() {
        Activity currentActivity = application.getCurrentActivity();
        if (currentActivity != null) {
            Log.showAllSuperClasses(currentActivity);
            if (currentActivity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    Log.debug("Fragment manager not null");
                    List<Fragment> fragments = fragmentManager.getFragments();
                    for(Fragment fragment: fragments) {
                        Log.debug("Found fragment: " + fragment.getClass().getName());
                        Log.debug("Found fragment: " + fragment.getTag());
                        Log.debug("Found fragment: ---------------------------");

                    }
                }
            }
            return currentActivity.getClass().getName();
        }
        return "Unknown location.";
    }
}
