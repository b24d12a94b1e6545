/*
 * Holds one decoded socket message: the raw and matched type, the object payload as text and as
 * Data, and a scalar value.
 */
package st.suite.android.comm.web_socket.model;

import st.suite.android.comm.web_socket.WebSocketClient;

public class ReceivedSocketMessage {
    public Data data;
    public String stringData;
    public String stringType;
    public WebSocketClient.MessageType type;
    public String value;

    public static class Data {
        public boolean isRunningTest;
    }
}
