/*
 * Finds this process in the ActivityManager's running-process list by its pid, either to read its
 * name or to decide whether it is the main process. The main process is the one whose name equals
 * the package name.
 */
package st.suite.android.suitestinstrumentalservice.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil {

    /**
     * Returns null when the service is unavailable, when the list is missing, or when no entry
     * carries this pid.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.pid == pid) return processInfo.processName;
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no ActivityManager the process is assumed to be the main one.
        if (manager == null) { return true; }

        List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        // Reports the main process when the list is missing. Otherwise it compares this
        // process's name with the package name.
        if (runningProcesses == null) { return true; }

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.pid == pid) return context.getPackageName().equals(processInfo.processName);
        }
        // A list that is present but lacks this pid counts as not the main process, unlike the
        // missing-list case.
        return false;
    }
}
