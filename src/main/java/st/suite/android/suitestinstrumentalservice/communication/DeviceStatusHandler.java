/*
 * Applies device status to the application overlay from two sources: status messages parsed from
 * the socket, and connection events of the socket service itself. A backend message hides the
 * pointer while a test is running and then passes its type and planned-tests flag to the
 * application. A service event is mapped to a WS_SERVICE_* status, which is kept in a static field
 * and then sent on.
 */
package st.suite.android.suitestinstrumentalservice.communication;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.Gson;

import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.model.DeviceStatus;

@Instrumented
class DeviceStatusHandler extends AbstractRequestHandler {

    /**
     * Static, so the last connection state is shared by every instance of this handler. It starts
     * as offline until a service event arrives.
     */
    private static DeviceStatus.Type connectionStatus =
            DeviceStatus.Type.WS_SERVICE_OFFLINE;

    public DeviceStatusHandler(SuitestInstrumentalApplication instrumentalApplication) {
        super(instrumentalApplication);
    }

    public void onBEDeviceStatus(Gson gson, String messageString) {
        // Since gson is declared as Gson, the instanceof test is true for any non-null value, so
        // parsing always goes through GsonInstrumentation.
        DeviceStatus deviceStatus = !(gson instanceof Gson)
                ? gson.fromJson(messageString, DeviceStatus.class)
                : GsonInstrumentation.fromJson(gson, messageString, DeviceStatus.class);

        if (deviceStatus.isRunningTest) {
            application.hidePointer();
        }

        application.setStatus(deviceStatus.type, deviceStatus.hasPlannedTests);
    }

    /**
     * Any other message type leaves connectionStatus unchanged, so the previous state is sent
     * again. The connecting and offline cases also clear the highlight. The planned-tests flag is
     * always false on this path.
     */
    public void onServiceDeviceStatus(SocketMessageHandler.MessageType incomingMessageType) {
        switch (incomingMessageType) {
            case SERVICE_CONNECTED:
                connectionStatus = DeviceStatus.Type.WS_SERVICE_CONNECTED;
                break;
            case SERVICE_CONNECTING:
                connectionStatus = DeviceStatus.Type.WS_SERVICE_CONNECTING;
                application.clearHighlight();
                break;
            case SERVICE_OFFLINE:
                connectionStatus = DeviceStatus.Type.WS_SERVICE_OFFLINE;
                application.clearHighlight();
                break;
        }

        application.setStatus(connectionStatus, false);
    }
}
