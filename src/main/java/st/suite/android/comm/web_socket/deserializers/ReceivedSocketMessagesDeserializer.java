/*
 * Turns a JSON array into a ReceivedSocketMessage. The first element names the message type, which
 * is matched against every WebSocketClient.MessageType by its socketType. Later object elements
 * fill the data, and for pings a later scalar element fills the value. Gson's getAsJsonArray
 * throws if the input is not an array.
 */
package st.suite.android.comm.web_socket.deserializers;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import st.suite.android.comm.web_socket.WebSocketClient;
import st.suite.android.comm.web_socket.model.ReceivedSocketMessage;

public class ReceivedSocketMessagesDeserializer implements JsonDeserializer<ReceivedSocketMessage> {
    @Override
    public ReceivedSocketMessage deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        ReceivedSocketMessage message = new ReceivedSocketMessage();
        // The counter makes only the very first element count as the type string, whatever its
        // JSON kind.
        int i = 0;
        WebSocketClient.MessageType messageType = null;
        for (JsonElement e : element.getAsJsonArray()) {
            if (i++ == 0) {
                message.stringType = e.getAsString();
                // The loop has no break, so if several constants share a socketType the last one
                // wins; an unknown name leaves type null.
                for (WebSocketClient.MessageType type1 : WebSocketClient.MessageType.values()) {
                    if (type1.socketType.equals(e.getAsString())) {
                        message.type = type1;
                        messageType = type1;
                    }
                }
                continue;
            }
            // Each object element is kept both as raw JSON text and decoded into Data; a later
            // object overwrites an earlier one.
            if (e instanceof JsonObject) {
                message.stringData = e.toString();
                message.data = (ReceivedSocketMessage.Data) context.deserialize(e, ReceivedSocketMessage.Data.class);
                continue;
            }
            // Scalar elements are dropped when the type name was not recognised.
            if (messageType == null) {
                continue;
            }

            switch (messageType) {
                // For RECEIVE_PING the scalar's string form becomes value; with several scalars
                // the last one is kept.
                case RECEIVE_PING:
                    message.value = e.getAsString();
                    break;
                default:
                    break;
            }
        }
        return message;
    }
}
