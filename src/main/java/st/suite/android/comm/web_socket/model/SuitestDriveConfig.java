/*
 * Holds the app id, package name, remote id and two backend endpoint strings. Two configs are
 * equal only when all five strings match. The compared pairs are logged before the result is
 * decided.
 */
package st.suite.android.comm.web_socket.model;

import st.suite.android.suitestinstrumentalservice.util.Log;

public class SuitestDriveConfig {
    public String appId;
    public String backendHttpAlive;
    public String backendSocket;
    public String packageName;
    public String remoteId;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SuitestDriveConfig)) {
            return false;
        }

        SuitestDriveConfig otherConfig = (SuitestDriveConfig) obj;

        // These five debug lines are written on every comparison with another SuitestDriveConfig,
        // even when the result is false.
        Log.debug("backendSocket: " + otherConfig.backendSocket + " vs " + backendSocket);
        Log.debug("backendHttpAlive: " + otherConfig.backendHttpAlive + " vs " + backendHttpAlive);
        Log.debug("remoteId: " + otherConfig.remoteId + " vs " + remoteId);
        Log.debug("appId: " + otherConfig.appId + " vs " + appId);
        Log.debug("packageName: " + otherConfig.packageName + " vs " + packageName);

        // Each field is compared null-safely, so a null field on either side is handled.
        return fieldEquals(otherConfig.backendSocket, backendSocket)
                && fieldEquals(otherConfig.backendHttpAlive, backendHttpAlive)
                && fieldEquals(otherConfig.remoteId, remoteId)
                && fieldEquals(otherConfig.appId, appId)
                && fieldEquals(otherConfig.packageName, packageName);
    }

    /**
     * Two nulls count as equal, but null against "x" gives false in either order, because
     * String.equals(null) is false.
     */
    private static boolean fieldEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
