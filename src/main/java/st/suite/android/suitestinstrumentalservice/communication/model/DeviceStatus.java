/*
 * Plain status model for the device. The Type constants carry no SerializedName, so Gson writes
 * and reads them by their exact constant names, such as "READY" or "WS_SERVICE_OFFLINE".
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

public class DeviceStatus {
    public Type type;
    public boolean isRunningTest;
    public boolean previewMode;
    public boolean hasPlannedTests;

    public enum Type {
        SCREENSAVER,
        READY,
        TESTING,
        SUITESTDRIVE_OFFLINE,
        USER_TV,
        CONTROLLER_NOT_CONNECTED,
        CANDYBOX_OFFLINE,
        DISABLED,
        ANY,
        INIT,
        RESTARTING,
        NEW_DEVICE,
        WS_SERVICE_CONNECTED,
        WS_SERVICE_CONNECTING,
        WS_SERVICE_OFFLINE;
    }
}
