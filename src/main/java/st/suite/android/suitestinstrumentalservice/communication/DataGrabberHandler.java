/*
 * Answers data-grabber requests arriving as JSON: it parses them, checks the type, runs the
 * requested query or action and sends each result over the application socket as
 * RECEIVE_DATA_GRABBER. Selector-based requests first turn their selectors into one XPath.
 * SET_TEXT and FOCUS_ELEMENT then search the live view tree of the current activity, while
 * ELEMENT_EXISTS and ELEMENT_PROPS search the activity's XML. A request with a non-zero
 * repeatInterval runs once at once and is then scheduled to rerun at a fixed rate on a lazily
 * created executor. The futures are kept by uid so that a later CANCEL_INTERVAL request can stop
 * them; the executor, the future map and the request object are shared between the socket caller
 * and the scheduled runs.
 */
package st.suite.android.suitestinstrumentalservice.communication;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler.LatestView;
import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.SocketMessageHandler.MessageType;
import st.suite.android.suitestinstrumentalservice.communication.helpers.LocationHelper;
import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand.Selectors;
import st.suite.android.suitestinstrumentalservice.communication.model.DataGrabberRequest;
import st.suite.android.suitestinstrumentalservice.communication.model.DataGrabberRequest.Type;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandResponse.Info;
import st.suite.android.suitestinstrumentalservice.communication.model.response.DataGrabberResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.DataGrabberResponse.ErrorType;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;
import st.suite.android.suitestinstrumentalservice.exceptions.InvalidSelectorsException;
import st.suite.android.suitestinstrumentalservice.exceptions.ScreenshotException;
import st.suite.android.suitestinstrumentalservice.util.AbstractFindElementsByXPath;
import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.view_util.AbstractFindViewByXPath;
import st.suite.android.suitestinstrumentalservice.view_util.AbstractPreviewLayer;

@Instrumented
class DataGrabberHandler extends AbstractRequestHandler {

    /**
     * Futures of repeating requests keyed by request uid, so CANCEL_INTERVAL can find them;
     * created together with the executor on the first repeating request.
     */
    private SparseArray<ScheduledFuture<?>> periodicalRequests;
    /**
     * Runs the repeating requests; it stays null until scheduleTask first needs it.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    public DataGrabberHandler(SuitestInstrumentalApplication application)
    {
        super(application);
    }

    /**
     * Turns the request's selectors into an XPath string. It returns null for a null selector, for
     * selectors rejected with InvalidSelectorsException, or for an empty result, and callers
     * answer every null with SYNTAX_ERROR.
     */
    private String generateXPath(Selectors selector)
    {
        if (selector == null) {
            return null;
        }
        String xPath;
        try {
            xPath = AbstractPreviewLayer.buildXPathFromSelectors(selector);
        } catch (InvalidSelectorsException e1) {
            return null;
        }

        if (TextUtils.isEmpty(xPath)) {
            return null;
        }
        Log.debug("dataGrabber final xpath: " + xPath);
        return xPath;
    }

    private void scheduleTask(final Gson gson, final DataGrabberRequest dataGrabberRequest)
    {
        // Executor and map are created together, so periodicalRequests is non-null whenever the
        // executor is.
        if (scheduledThreadPoolExecutor == null) {
            scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(0);
            periodicalRequests = new SparseArray<ScheduledFuture<?>>();
        }
        ScheduledFuture<?> future;
        final int repeatInterval = dataGrabberRequest.repeatInterval;
        // Zeroing the field before scheduling stops the repeats from multiplying. Each scheduled
        // run calls onDataGrab with this same request object, and the repeatInterval check at the
        // end of onDataGrab then sees 0 and does not schedule again.
        dataGrabberRequest.repeatInterval = 0;
        try {
            // The interval is both the first delay and the period. For example, 500 gives runs at
            // 500, 1000 and 1500 ms after scheduling, on top of the immediate run the caller
            // already made.
            future = scheduledThreadPoolExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run()
                {
                    onDataGrab(gson, dataGrabberRequest);
                }
            }, repeatInterval, repeatInterval, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // scheduleAtFixedRate rejects a period of zero or less with IllegalArgumentException,
            // so a negative repeatInterval such as -1 ends here and is answered with
            // INTERNAL_ERROR.
            Log.debug(new StringBuilder("Could not schedule periodical task: ")
                    .append(e.getMessage()).toString());
            application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(dataGrabberRequest.uid,
                    DataGrabberResponse.ErrorType.INTERNAL_ERROR)));
            return;
        }
        // Keyed by the request's uid; a later request with the same uid replaces the stored future
        // in the map.
        periodicalRequests.put(dataGrabberRequest.uid, future);
    }

    public void onDataGrab(Gson gson, String json)
    {
        // For any non-null gson the instanceof test holds, so parsing goes through
        // GsonInstrumentation.fromJson.
        DataGrabberRequest dataGrabberRequest = !(gson instanceof Gson)
                ? gson.fromJson(json, DataGrabberRequest.class)
                : GsonInstrumentation.fromJson(gson, json, DataGrabberRequest.class);
        Type valueType = dataGrabberRequest.type;
        // A missing type, or one Gson's enum handling does not recognise, is null here and is
        // answered with LINE_TYPE_NOT_SUPPORTED before dispatch.
        if (valueType == null) {
            Log.error("Unknown dataGrabber type");
            application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(dataGrabberRequest.uid,
                    DataGrabberResponse.ErrorType.LINE_TYPE_NOT_SUPPORTED)));
            return;
        }

        onDataGrab(gson, dataGrabberRequest);
    }

    /**
     * Claims only JSON syntax failures: they are answered with SYNTAX_ERROR under the given uid
     * and the method returns true. Any other exception returns false.
     */
    @Override
    public boolean onExceptionResponded(Gson gson, int uid, Exception e)
    {
        if (e instanceof JsonSyntaxException) {
            application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(
                    uid, ErrorType.SYNTAX_ERROR)));
            return true;
        }
        return false;
    }

    /**
     * Runs one request and sends its answer; it is both the first run of a parsed request and the
     * body of every scheduled repeat. Paths that end in return skip rescheduling: a bad selector,
     * a missing activity or an unsupported type. Paths that end in break reach the repeatInterval
     * check at the bottom.
     */
    private void onDataGrab(final Gson gson, final DataGrabberRequest dataGrabberRequest){

        switch (dataGrabberRequest.type) {
        case SET_TEXT:
        case FOCUS_ELEMENT:
        case ELEMENT_EXISTS:
        case ELEMENT_PROPS:

            // The four selector-based types share one XPath; if it cannot be built, the request is
            // answered with SYNTAX_ERROR and is never scheduled.
            final String xPath = generateXPath(dataGrabberRequest.selector);
            if (xPath == null) {
                application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(dataGrabberRequest.uid,
                        DataGrabberResponse.ErrorType.SYNTAX_ERROR)));
                return;
            }
            switch (dataGrabberRequest.type) {

            case SET_TEXT:
            case FOCUS_ELEMENT:
                // Setting text and focusing need a live view tree, so having no current activity
                // gives INTERNAL_ERROR.
                if (application.getCurrentActivity() == null) {
                    Log.error("Activity is null.");
                    application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(dataGrabberRequest.uid,
                            DataGrabberResponse.ErrorType.INTERNAL_ERROR)));
                    return;
                }
                LatestView view = application.getCurrentActivityRootView();
                // ifMultipleFoundReturn minus one is passed as the match index, so a value of 1
                // gives index 0 and 2 gives index 1.
                View foundView = new AbstractFindViewByXPath(view, xPath, dataGrabberRequest.selector.ifMultipleFoundReturn - 1) {
                }.run().getResult();
                if (foundView == null) {
                    Log.error("Element not found.");
                    application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(dataGrabberRequest.uid,
                            DataGrabberResponse.ErrorType.INTERNAL_ERROR)));
                    // This uses break rather than return, so a repeating request is still
                    // rescheduled after a miss.
                    break;
                }

                switch (dataGrabberRequest.type) {

                case SET_TEXT:
                    if (foundView instanceof EditText) {
                        final EditText editText = (EditText) foundView;
                        // setText is posted to the view's queue, which Android runs on the UI
                        // thread. The success reply below is sent right after posting, before the
                        // text has actually been set.
                        editText.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                editText.setText(dataGrabberRequest.value);
                            }
                        });
                        DataGrabberResponse response = new DataGrabberResponse(
                                dataGrabberRequest.uid, true).setSetText(Boolean.TRUE);
                        // These replies are serialized to a JSON string first, whereas most other
                        // branches hand the response object straight to Response.
                        application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, !(gson instanceof Gson)
                                ? gson.toJson(response) : GsonInstrumentation.toJson(gson, response)));
                    } else {
                        Log.error("View is not instance of EditText.");
                        DataGrabberResponse response = new DataGrabberResponse(
                                dataGrabberRequest.uid, ErrorType.ELEMENT_NOT_SUPPORTED);
                        application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, !(gson instanceof Gson)
                                ? gson.toJson(response) : GsonInstrumentation.toJson(gson, response)));
                    }
                    break;

                case FOCUS_ELEMENT:
                    // requestFocus is called on the current thread, and its boolean result decides
                    // between a success reply and INTERNAL_ERROR.
                    if (foundView.requestFocus()) {
                        DataGrabberResponse response = new DataGrabberResponse(
                                dataGrabberRequest.uid, true).setFocusElement(Boolean.TRUE);
                        application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, !(gson instanceof Gson)
                                ? gson.toJson(response) : GsonInstrumentation.toJson(gson, response)));
                    } else {
                        Log.error("Cannot obtain focus on element.");
                        DataGrabberResponse response = new DataGrabberResponse(
                                dataGrabberRequest.uid, ErrorType.INTERNAL_ERROR);
                        application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, !(gson instanceof Gson)
                                ? gson.toJson(response) : GsonInstrumentation.toJson(gson, response)));
                    }
                    break;

                }
                break;

            case ELEMENT_EXISTS:
            case ELEMENT_PROPS:

                // Existence and properties are answered from the XML of the current activity
                // rather than from the live view tree, using the same XPath and the same index
                // rule.
                String currentActivityXml = application.getCurrentActivityXml();
                new AbstractFindElementsByXPath(currentActivityXml) {
                    @Override
                    public void onElementFound(Element node, int index)
                    {
                        // A match yields true for ELEMENT_EXISTS, or an Info built from the
                        // matched node for ELEMENT_PROPS. A miss yields false, and an XPath the
                        // evaluator rejects yields SYNTAX_ERROR.
                        switch (dataGrabberRequest.type) {
                        case ELEMENT_EXISTS:
                            DataGrabberHandler.this.application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(
                                    dataGrabberRequest.uid, true)));
                            break;

                        case ELEMENT_PROPS:
                            DataGrabberHandler.this.application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(
                                    dataGrabberRequest.uid, new Info(node))));
                            break;
                        default:
                            break;
                        }
                    }

                    @Override
                    public void onElementNotFound()
                    {
                        DataGrabberHandler.this.application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(
                                dataGrabberRequest.uid, false)));
                    }

                    @Override
                    public void onXPathExpressionException(XPathExpressionException e)
                    {
                        Log.error("", e);
                        DataGrabberHandler.this.application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(
                                dataGrabberRequest.uid, ErrorType.SYNTAX_ERROR)));
                    }
                }.find(xPath, dataGrabberRequest.selector.ifMultipleFoundReturn - 1);
            }
            break;

        case SCREENSHOT: {
                String screenshot;
                try {
                    // The request id is passed to application.screenshot. A null result and a
                    // ScreenshotException both give INTERNAL_ERROR with screenshot false, while a
                    // returned string gives success with screenshot true.
                    screenshot = application.screenshot(dataGrabberRequest.id);
                    if (screenshot == null) {
                        Log.error("Screenshot path is null.");
                        application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(
                                dataGrabberRequest.uid, ErrorType.INTERNAL_ERROR).setScreenshot(false)));
                    } else {
                        application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(
                                dataGrabberRequest.uid, screenshot).setScreenshot(true)));
                    }
                } catch (ScreenshotException e) {
                    Log.error(e);
                    application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(
                            dataGrabberRequest.uid, ErrorType.INTERNAL_ERROR).setScreenshot(false)));
                }
            }
            break;

        case LOCATION:
            // The location is read fresh through a new LocationHelper on each run, including
            // scheduled repeats.
            application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(
                    dataGrabberRequest.uid, new LocationHelper(application).getActualValue())));
            break;

        case CANCEL_INTERVAL:
            // cancelInterval holds the uid of the repeating request to stop. An unknown uid, or no
            // scheduled requests at all, does nothing and sends no reply.
            int cancelInterval = dataGrabberRequest.cancelInterval;
            Log.debug(new StringBuilder("Attempts to cancel task uid: ").append(cancelInterval).append(", periodicalRequests are null: ")
                    .append(periodicalRequests == null).toString());
            if (periodicalRequests != null && periodicalRequests.indexOfKey(cancelInterval) > -1) {
                Log.debug("Cancelling uid: " + cancelInterval);
                // cancel(true) also interrupts a run that is in progress. The entry is then
                // removed, so a later cancel of the same uid finds nothing.
                periodicalRequests.get(cancelInterval).cancel(true);
                periodicalRequests.remove(cancelInterval);
            }
            break;

        default:
            Log.error("Unknown dataGrabber type");
            application.sendToSocket(new Response(MessageType.RECEIVE_DATA_GRABBER, new DataGrabberResponse(dataGrabberRequest.uid,
                    DataGrabberResponse.ErrorType.LINE_TYPE_NOT_SUPPORTED)));
            // The return skips the scheduling check, so an unsupported type never repeats.
            return;
        }

        // Only the first run of a request can reach scheduleTask with a non-zero interval, because
        // scheduleTask clears the field before any repeat.
        if (dataGrabberRequest.repeatInterval != 0) {
            scheduleTask(gson, dataGrabberRequest);
        }
    }

}
