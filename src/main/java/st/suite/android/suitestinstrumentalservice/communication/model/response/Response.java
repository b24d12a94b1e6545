/*
 * Pairs a message type string with an arbitrary payload object, forming the envelope sent over the
 * socket.
 */
package st.suite.android.suitestinstrumentalservice.communication.model.response;

import st.suite.android.suitestinstrumentalservice.communication.SocketMessageHandler;

/**
 * General response class: a message type together with its payload.
 */
public class Response {

    public String type;

    public Object message;

    public Response(String type, Object message) {
        this.type = type;
        this.message = message;
    }

    public Response(SocketMessageHandler.MessageType type, Object message) {
        // Stores the enum's socketType string rather than the constant itself, so both
        // constructors yield the same shape.
        this.type = type.socketType;
        this.message = message;
    }

}
