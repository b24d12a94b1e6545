/*
 * Routes each incoming socket message to a handler by its type string. Device status, test
 * summary, admin command and data grabber messages go to their handler objects. Preview data,
 * service connection events and test queries are handled in place. One Gson instance, built in the
 * constructor, is passed to every handler for parsing. JSON syntax errors and unknown types end in
 * fatal, which sends an error reply only when the raw message carries a uid. MessageType pairs
 * each constant with the string used on the socket.
 */
package st.suite.android.suitestinstrumentalservice.communication;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand;
import st.suite.android.suitestinstrumentalservice.communication.model.GenericFallbackRequest;
import st.suite.android.suitestinstrumentalservice.communication.model.PreviewData;
import st.suite.android.suitestinstrumentalservice.communication.model.ReceivedSocketMessage;
import st.suite.android.suitestinstrumentalservice.communication.model.TestQuery;
import st.suite.android.suitestinstrumentalservice.communication.model.response.BasicResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.GenericFatalResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;
import st.suite.android.suitestinstrumentalservice.communication.model.response.TestQueryResponse;
import st.suite.android.suitestinstrumentalservice.exceptions.InvalidSelectorsException;
import st.suite.android.suitestinstrumentalservice.log_capture.AbstractLogHandler;
import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.view_util.AbstractPreviewLayer;

@Instrumented
public class SocketMessageHandler {

    private final SuitestInstrumentalApplication application;
    private final Gson gson;

    /**
     * Built once per dispatcher and reused for every message, so any state they hold lasts from
     * one message to the next.
     */
    private final DeviceStatusHandler deviceStatusHandler;
    private final TestHandler testHandler;
    private final AdminCommandHandler adminCommandHandler;
    private final DataGrabberHandler dataGrabberHandler;

    public SocketMessageHandler(SuitestInstrumentalApplication instrumentalApplication) {
        this.application = instrumentalApplication;
        gson = new Gson();
        deviceStatusHandler = new DeviceStatusHandler(application);
        testHandler = new TestHandler(application);
        adminCommandHandler = new AdminCommandHandler(application);
        dataGrabberHandler = new DataGrabberHandler(application);
    }

    /**
     * Parses the raw message again as a generic request, only to find a uid. If the text is not
     * valid JSON, or the uid is -1, it only logs. Otherwise the given handler gets the first
     * chance to answer. If that handler returns true, no generic reply is sent. If not, a
     * GenericFatalResponse with errorMessage is sent under the incoming type string.
     */
    private void fatal(String incomingSocketMessageType,
                       String messageString,
                       Exception exception,
                       AbstractRequestHandler requestHandler,
                       String errorMessage) {
        GenericFallbackRequest genericRequest;
        try {
            genericRequest = !(gson instanceof Gson)
                    ? gson.fromJson(messageString, GenericFallbackRequest.class)
                    : GsonInstrumentation.fromJson(gson, messageString, GenericFallbackRequest.class);
        } catch (JsonSyntaxException e) {
            Log.error("Fatal error - no uid to respond to.", e);
            return;
        }
        if (genericRequest != null && genericRequest.uid != -1) {
            Log.error("Fatal exception", exception);
            if (requestHandler != null
                    && requestHandler.onExceptionResponded(gson, genericRequest.uid, exception)) {
                return;
            }
            application.sendToSocket(new Response(incomingSocketMessageType,
                    new GenericFatalResponse(genericRequest.uid, errorMessage)));
        } else {
            Log.error("Fatal exception - no uid to respond to.", exception);
        }
    }

    public void onMessageReceived(String incomingSocketMessageType, String messageString) {
        // Messages containing the substring ping are not logged. Null messages are still logged.
        if (messageString == null || !messageString.contains("ping")) {
            Log.debug(AbstractLogHandler.FORBIDDEN_MESSAGE_PART_GOT + incomingSocketMessageType + " - " + messageString);
        }
        ReceivedSocketMessage message = new ReceivedSocketMessage(incomingSocketMessageType);
        // When the type string maps to no MessageType, the message goes to fatal with no exception
        // and no handler, so only a uid-bearing message gets an error reply.
        if (message.type == null) {
            fatal(incomingSocketMessageType, messageString, null, null, "message.type is null");
            return;
        }
        // Every message except a test summary hides any summary currently shown.
        if (message.type != MessageType.RECEIVE_TEST_SUMMARY) {
            application.hideSummary();
        }
        // Set only for data grabber requests. On a JSON error, only that handler gets a chance to
        // answer through onExceptionResponded. Every other case uses the generic fatal reply.
        AbstractRequestHandler requestHandler = null;
        try {
            switch (message.type) {
                case RECEIVE_DEVICE_STATUS:
                    deviceStatusHandler.onBEDeviceStatus(gson, messageString);
                    return;
                case RECEIVE_TEST_SUMMARY:
                    testHandler.onTestSummary(gson, messageString);
                    return;
                case RECEIVE_ADMIN_COMMAND:
                    adminCommandHandler.onAdminCommand(gson, messageString);
                    return;
                case RECEIVE_PREVIEW_DATA:
                    final PreviewData previewData = !(gson instanceof Gson)
                            ? gson.fromJson(messageString, PreviewData.class)
                            : GsonInstrumentation.fromJson(gson, messageString, PreviewData.class);

                    application.showPreviewLog(previewData.getBadge(), previewData.title, previewData.description);

                    // The preview log entry is shown first. A highlight follows only when
                    // selectors are present and yield a non-empty XPath.
                    AdminCommand.Selectors selectors = previewData.val;
                    if (selectors != null) {
                        String xPath;
                        try {
                            // Invalid selectors are logged and treated like an empty XPath. No
                            // highlight is drawn, and no fatal reply is sent.
                            xPath = AbstractPreviewLayer.buildXPathFromSelectors(selectors);
                        } catch (InvalidSelectorsException e) {
                            Log.error("Invalid selectors in previewData.val", e);
                            xPath = null;
                        }
                        if (TextUtils.isEmpty(xPath)) {
                            Log.debug("xPath is empty for preview data");
                            return;
                        }
                        application.previewHighlight(xPath, previewData.getBadge());
                    }
                    return;
                case RECEIVE_DATA_GRABBER:
                    requestHandler = dataGrabberHandler;
                    dataGrabberHandler.onDataGrab(gson, messageString);
                    return;
                case SERVICE_CONNECTED:
                    // On connect, a LOG ON admin command is built here, serialized, and fed
                    // through the same admin path as a received message. There is no break, so
                    // control falls through and also updates the connection status.
                    AdminCommand adminCommand = new AdminCommand();
                    adminCommand.type = AdminCommand.Type.LOG;
                    adminCommand.kind = AdminCommand.Kind.ON;
                    adminCommandHandler.onAdminCommand(gson,
                            !(gson instanceof Gson) ? gson.toJson(adminCommand) : GsonInstrumentation.toJson(gson, adminCommand));
                case SERVICE_CONNECTING:
                case SERVICE_OFFLINE:
                    deviceStatusHandler.onServiceDeviceStatus(message.type);
                    break;
                case RECEIVE_TEST_QUERY:
                    final TestQuery request = !(gson instanceof Gson)
                            ? gson.fromJson(messageString, TestQuery.class)
                            : GsonInstrumentation.fromJson(gson, messageString, TestQuery.class);

                    // A query whose type parsed to null gets an empty TestQueryResponse instead of
                    // a fatal reply.
                    if (request.type == null) {
                        Log.error("Unknown test query type: null");
                        application.sendToSocket(new Response(MessageType.RESPONSE_TEST_QUERY,
                                new TestQueryResponse()));
                        return;
                    }
                    switch (request.type) {
                        case CLEAR_APP_DATA:
                            // The current activity serves as the Context for getting
                            // ActivityManager. If either one is null, the reply is FAIL.
                            final Context context = application.getCurrentActivity();
                            if (context != null) {
                                final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                if (activityManager != null) {
                                    activityManager.clearApplicationUserData();
                                    // SUCCESS is sent only after clearApplicationUserData returns.
                                    application.sendToSocket(new Response(MessageType.RESPONSE_TEST_QUERY,
                                            new BasicResponse(BasicResponse.Result.SUCCESS)));
                                    return;
                                }
                            }
                            Log.debug("Cannot clear app data, current activity or activity manager is null.");
                            application.sendToSocket(new Response(MessageType.RESPONSE_TEST_QUERY,
                                    new BasicResponse(BasicResponse.Result.FAIL)));
                            return;
                        default:
                            Log.error("Unknown test query type: " + request.type);
                            // Query types that parse but have no case here get a fatal reply with
                            // this text.
                            fatal(incomingSocketMessageType, messageString, null, null, "message.testQuery.type not known");
                            return;
                    }
                default:
                    fatal(incomingSocketMessageType, messageString, null, null, "message.type not known");
                    return;
            }
        } catch (JsonSyntaxException jsonException) {
            // Only JSON syntax errors are caught here. The exception's own message becomes the
            // error text of the reply.
            fatal(incomingSocketMessageType, messageString, jsonException, requestHandler, jsonException.getMessage());
        }
    }

    /**
     * socketType holds the string used on the socket for each constant. For example,
     * RESPONSE_ADMIN_COMMAND travels as passToAdmin.
     */
    public enum MessageType {
        RECEIVE_DEVICE_STATUS("deviceStatus"),
        RECEIVE_TEST_SUMMARY("testSummary"),
        RECEIVE_ADMIN_COMMAND("adminCommand"),
        RECEIVE_PREVIEW_DATA("previewData"),
        RECEIVE_DATA_GRABBER("dataGrabber"),
        RECEIVE_TEST_QUERY("testQuery"),
        RESPONSE_TEST_QUERY("testQueryResponse"),
        RESPONSE_ADMIN_COMMAND("passToAdmin"),
        SERVICE_GIMME_CURRENT_STATUS("SERVICE_GIMME_CURRENT_STATUS"),
        SERVICE_CONNECTED("SERVICE_CONNECTED"),
        SERVICE_CONNECTING("SERVICE_CONNECTING"),
        SERVICE_OFFLINE("SERVICE_OFFLINE");

        public final String socketType;

        MessageType(String type) {
            socketType = type;
        }
    }

    /**
     * Lets a handler answer a failed request itself. Returning true tells fatal that a reply was
     * already sent, so the generic one is skipped.
     */
    public interface OnExceptionResponseHandler {
        boolean onExceptionResponded(Gson instance, int uid, Exception exception);
    }
}
