/*
 * Parses admin commands from JSON and answers each one over the application socket as
 * RESPONSE_ADMIN_COMMAND. A missing type, a missing kind or a LOG kind that is not allowed gets a
 * GenericFatalResponse carrying the command's uid. PING, both element suggestion types, INFO with
 * LOCATION, and LOG ON and OFF are answered here. INFO with any other kind, and every type without
 * a case in the switch, are passed on to application.handleAdminCommand. The suggestion handler
 * and the log reader are created lazily and kept in fields, so their state lasts from one command
 * to the next.
 */
package st.suite.android.suitestinstrumentalservice.communication;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.Gson;

import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.SocketMessageHandler.MessageType;
import st.suite.android.suitestinstrumentalservice.communication.helpers.LocationHelper;
import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand;
import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand.Kind;
import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand.Type;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.BasicResponse.Result;
import st.suite.android.suitestinstrumentalservice.communication.model.response.GenericFatalResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;
import st.suite.android.suitestinstrumentalservice.log_capture.AbstractLogHandler;

@Instrumented
class AdminCommandHandler extends AbstractRequestHandler {

    /**
     * Created on the first suggestion command with that call's Gson and reused for every later
     * suggestion command.
     */
    private ElementSuggestionHandler elementSuggestion;
    /**
     * Non-null exactly while a reader started by LOG ON is running; LOG OFF closes it and clears
     * the field.
     */
    private AbstractLogHandler logHandler;

    public AdminCommandHandler(SuitestInstrumentalApplication application)
    {
        super(application);
    }

    /**
     * Stamps the command's uid and a SUCCESS result on the response, overwriting whatever the
     * caller set, and then sends it.
     */
    private void sendResponse(Gson gson, AdminCommand line, AdminCommandResponse response)
    {
        response.uid = line.uid;
        response.result = Result.SUCCESS;
        application.sendToSocket(new Response(MessageType.RESPONSE_ADMIN_COMMAND, response));
    }

    public void onAdminCommand(Gson gson, String json)
    {
        // For any non-null gson the instanceof test holds, so parsing goes through
        // GsonInstrumentation.fromJson with that Gson.
        AdminCommand line = !(gson instanceof Gson) ? gson.fromJson(json, AdminCommand.class)
                : GsonInstrumentation.fromJson(gson, json, AdminCommand.class);

        Type type = line.type;
        // Without a type there is nothing to dispatch, so a fatal reply goes back and nothing else
        // runs.
        if (type == null) {
            application.sendToSocket(new Response(MessageType.RESPONSE_ADMIN_COMMAND, new GenericFatalResponse(
                    line.uid, "adminCommand.type is null")));
            return;
        }

        switch (type) {
        case PING:
            // PONG echoes the request uid. It is sent with the message type's socketType through
            // the sendToSocket overload that takes false as its second argument.
            application.sendToSocket(new Response(MessageType.RESPONSE_ADMIN_COMMAND.socketType, new AdminCommandResponse(
                    line.uid, AdminCommandResponse.Type.PONG, Result.SUCCESS)), false);
            break;

        case RECEIVE_ELEMENT_SUGGESTION:
        case RECEIVE_ELEMENT_SUGGESTION_HIDE:
            if (elementSuggestion == null) {
                elementSuggestion = new ElementSuggestionHandler(application, gson);
            }
            // Both suggestion types pass the raw JSON on, so the suggestion handler reads its own
            // fields from it.
            elementSuggestion.handle(line.type, json);
            break;

        case INFO:
            Kind kind = line.kind;
            if (kind == null) {
                application.sendToSocket(new Response(MessageType.RESPONSE_ADMIN_COMMAND, new GenericFatalResponse(
                        line.uid, new StringBuilder("adminCommand.kind is for type: ").append(line.type).toString())));
                return;
            }

            // Only LOCATION is answered here; any other kind leaves this switch and falls through
            // to application.handleAdminCommand below.
            switch (kind) {
            case LOCATION:
                AdminCommandResponse response = new AdminCommandResponse();
                // A fresh LocationHelper is built for each request, and sendResponse then fills in
                // the uid and SUCCESS.
                response.val = new LocationHelper(application).getActualValue();
                sendResponse(gson, line, response);
                return;
            }
            break;

        case LOG:
            kind = line.kind;
            if (kind == null) {
                application.sendToSocket(new Response(MessageType.RESPONSE_ADMIN_COMMAND, new GenericFatalResponse(
                        line.uid, new StringBuilder("adminCommand.kind is null for type: ").append(line.type).toString())));
                return;
            }

            switch (kind) {
            case ON:
                // A second ON while a reader is already running does nothing and sends no reply.
                if (logHandler == null) {
                    logHandler = new AbstractLogHandler(gson, application) {
                        // The callback keeps the uid of the ON command that started the reader, so
                        // any later read failure is reported under that uid.
                        @Override
                        public void onTaskException(Exception e) {
                            AdminCommandHandler.this.application.sendToSocket(new Response(MessageType.RESPONSE_ADMIN_COMMAND, new GenericFatalResponse(
                                    line.uid, new StringBuilder("Exception while reading device log, reason: ").append(e.getMessage()).toString())));
                        }
                    }.start();
                }
                return;
            case OFF:
                // OFF with no running reader is a no-op, and it sends no reply either way.
                if (logHandler != null) {
                    logHandler.close();
                    logHandler = null;
                }
                return;
            }
            // Reached only for a LOG kind other than ON or OFF; the return keeps such a command
            // from reaching handleAdminCommand.
            application.sendToSocket(new Response(MessageType.RESPONSE_ADMIN_COMMAND, new GenericFatalResponse(
                    line.uid, new StringBuilder("adminCommand.type '").append(line.kind).append("' is not allowed for type: ").append(line.type).toString())));
            return;

        }

        // Reached by INFO with a non-LOCATION kind and by every type without a case above; a false
        // result becomes a fatal reply under the command's uid.
        if (!application.handleAdminCommand(line, gson)) {
            application.sendToSocket(new Response(MessageType.RESPONSE_ADMIN_COMMAND, new GenericFatalResponse(
                    line.uid, "application.handleAdminCommand is false")));
        }
    }

}
