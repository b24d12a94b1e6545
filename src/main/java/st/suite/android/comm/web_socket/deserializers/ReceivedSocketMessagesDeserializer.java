package st.suite.android.comm.web_socket.deserializers;

import java.lang.reflect.Type;

import rc.m_2;
import rc.n_2;
import rc.o_2;
import rc.r_2;
import rc.s_2;

import st.suite.android.comm.web_socket.WebSocketClient;
import st.suite.android.comm.web_socket.model.ReceivedSocketMessage;

public class ReceivedSocketMessagesDeserializer implements n_2<ReceivedSocketMessage> {
    @Override
    public ReceivedSocketMessage deserialize(o_2 element, Type type, m_2 context) throws s_2 {
        ReceivedSocketMessage message = new ReceivedSocketMessage();
        int i = 0;
        WebSocketClient.MessageType messageType = null;
        // The payload is read as an array: the first element names the message type, later
        // elements carry data or a value.
        for (o_2 e : element.b()) {
            if (i++ == 0) {
                message.stringType = e.g();
                for (WebSocketClient.MessageType type1 : WebSocketClient.MessageType.values()) {
                    // Compares against the first element's string; if no type matches, type stays
                    // null and only object data is still read.
                    if (type1.socketType.equals(e.g())) {
                        message.type = type1;
                        messageType = type1;
                    }
                }
                continue;
            }
            // Any JSON object after the first element is taken as the data block, whatever the
            // message type.
            if (e instanceof r_2) {
                message.stringData = e.toString();
                message.data = (ReceivedSocketMessage.Data) context.a(e, ReceivedSocketMessage.Data.class);
                continue;
            }
            if (messageType == null) {
                continue;
            }

            // Only a ping message keeps a plain value; other types ignore non-object elements.
            switch (messageType) {
                case RECEIVE_PING:
                    message.value = e.g();
                    break;
                default:
                    break;
            }
        }
        return message;
    }
}
