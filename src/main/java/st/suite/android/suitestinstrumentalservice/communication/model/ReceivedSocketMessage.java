/*
 * Maps a raw socket type string onto a SocketMessageHandler.MessageType by comparing it with each
 * constant's socketType.
 */
package st.suite.android.suitestinstrumentalservice.communication.model;

import st.suite.android.suitestinstrumentalservice.communication.SocketMessageHandler;

public class ReceivedSocketMessage {
    public SocketMessageHandler.MessageType type;

    /**
     * Scans every constant without stopping, so if two share a socketType the last one wins. With
     * no match, type stays null.
     */
    public ReceivedSocketMessage (String rawType) {
        for (SocketMessageHandler.MessageType type : SocketMessageHandler.MessageType.values()) {
            if (type.socketType.equals(rawType)) {
                this.type = type;
            }
        }
    }
}
