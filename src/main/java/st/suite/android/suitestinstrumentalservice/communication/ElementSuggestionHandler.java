/*
 * Answers admin requests about element suggestions. A suggestion request first clears earlier
 * highlights without replying. It then finds suggested elements in the current activity's root
 * view, highlights them, and replies with them, optionally adding the view structure. A hide
 * request only clears the named highlights and replies success. Every reply goes back on the
 * socket as an admin command response carrying the request uid.
 */
package st.suite.android.suitestinstrumentalservice.communication;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.List;
import java.util.Set;

import com.google.gson.Gson;

import st.suite.android.suitestinstrumentalservice.SuitestActivityHandler;
import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand;
import st.suite.android.suitestinstrumentalservice.communication.model.ElementSuggestionRequest;
import st.suite.android.suitestinstrumentalservice.communication.model.response.BasicResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.ElementSuggestionResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;
import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.view_util.ActivityViewStructureCrawler;
import st.suite.android.suitestinstrumentalservice.view_util.FindSuggestedElements;

@Instrumented
class ElementSuggestionHandler extends AbstractRequestHandler {

    /**
     * Marks a hide call made from inside this class, where no admin waits for an answer, so hide
     * sends no reply.
     */
    private static final int NO_REPLY_UID = -1;

    private final Gson gson;

    public ElementSuggestionHandler(SuitestInstrumentalApplication instrumentalApplication, Gson gson) {
        super(instrumentalApplication);
        this.gson = gson;
    }

    /**
     * showSuggestedElements runs before the root view is checked, so it is called even when the
     * reply ends up empty.
     */
    private void get(int uid, boolean structureRequested) {
        application.showSuggestedElements();

        final SuitestActivityHandler.LatestView activityRootView = application.getCurrentActivityRootView();
        // Without a root view the reply holds only the uid, so the admin still gets an answer for
        // its request.
        if (activityRootView == null) {
            Log.debug("ElementSuggestionHandler - activity root is null");
            application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND,
                    new ElementSuggestionResponse(uid)));
            return;
        }

        Set<ElementSuggestionResponse.Element> suggestedElements = new FindSuggestedElements().find(activityRootView);
        // An empty set skips highlighting, but it is still sent back in the reply.
        if (suggestedElements.size() != 0) {
            application.highlight(suggestedElements);
        }

        // Stays null unless the request asked for the structure. In that case it is filled by the
        // crawler's result over the same root view.
        List colored = null;
        if (structureRequested) {
            ActivityViewStructureCrawler colorAndWeightCount = new ActivityViewStructureCrawler(activityRootView);
            colored = colorAndWeightCount.run().getResult();
        }

        application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND,
                new ElementSuggestionResponse(uid,
                        suggestedElements,
                        colored)));
    }

    private void hide(int uid, List<String> elements) {
        application.clearSuggestionHighlights(elements);

        // If there wasn't any uid, there was no admin waiting for our response. Just quit.
        if (NO_REPLY_UID != uid) {
            application.sendToSocket(new Response(
                    SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND,
                    new BasicResponse(uid, BasicResponse.Result.SUCCESS))
            );
        }
    }

    public void handle(AdminCommand.Type incomingMessageType, String messageString) {
        Gson gson = this.gson;
        // The request is parsed once before the switch, because both branches read its fields.
        // With a non-null Gson the instanceof test is always true, so parsing goes through
        // GsonInstrumentation.
        final ElementSuggestionRequest request = !(gson instanceof Gson)
                ? gson.fromJson(messageString, ElementSuggestionRequest.class)
                : GsonInstrumentation.fromJson(gson, messageString, ElementSuggestionRequest.class);
        switch (incomingMessageType) {
            case RECEIVE_ELEMENT_SUGGESTION:
                application.hideLogo();
                // NO_REPLY_UID and null elements make this an internal clearing with no reply. It
                // runs before get, so the new highlights replace the old ones.
                hide(NO_REPLY_UID, null);
                get(request.uid, request.withStructure);
                break;
            case RECEIVE_ELEMENT_SUGGESTION_HIDE:
                hide(request.uid, request.elements);
                break;
        }
    }
}
