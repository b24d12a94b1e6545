/*
 * reloadConfig drives everything else: it tries places in ConfigLoader's order, stores a new
 * config, drops the old client and calls connectSocket, then answers listeners parked by
 * getConfig. The client field is guarded by this object's lock and shared by connectSocket,
 * closeSocket and send, and the client's reconnect hook re-enters connectSocket.
 */
package st.suite.android.comm;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.java_websocket.drafts.Draft_6455;

import st.suite.android.comm.web_socket.WebSocketClient;
import st.suite.android.comm.web_socket.model.SuitestDriveConfig;
import st.suite.android.suitestinstrumentalservice.communication.SocketMessageHandler;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;
import st.suite.android.suitestinstrumentalservice.util.Log;

/**
 * The device side of the connection to the server: loads the config, keeps one WebSocket client
 * to config.backendSocket, sends responses through it and hands each received message, and each
 * change of the connection status, to the listener on the handler's thread.
 */
public class Main {

    public interface MessageListener {
        void onMessage(String messageType, String message);
    }

    private final Context context;
    private final MessageListener listener;
    private final Handler handler;
    /**
     * False for a web view instrumentation, whose page connects by itself with the loaded config.
     */
    private final boolean connect;
    /**
     * Callers of getConfig that are waiting for a reload; each is answered once and then removed.
     */
    private final List<ConfigLoader.OnConfigLoadedListener> configListeners = new ArrayList<>();
    private int configReloadAttempts;
    private WebSocketClient client;

    public Main(Context context, MessageListener listener, Handler handler, boolean connect) {
        this.context = context;
        this.listener = listener;
        this.handler = handler;
        this.connect = connect;
    }

    public synchronized void closeSocket(int code) {
        if (client != null) {
            client.close(code);
        }
    }

    public synchronized void connectSocket() {
        final SuitestDriveConfig config = ConfigLoader.getCurrentlyLoadedConfig();
        // Returns early without a config, with connect false, or while the client is open, so
        // repeated reconnect calls do not open a second socket.
        if (!connect || config == null || (client != null && client.isOpen())) {
            return;
        }
        try {
            client = new WebSocketClient(config, new Draft_6455(), this) {
                @Override
                public void onReconnect(SuitestDriveConfig config) {
                    // Going back through connectSocket applies its checks and uses the config
                    // loaded now.
                    connectSocket();
                }
            };
            client.connect();
        } catch (Exception e) {
            Log.socketError("Cannot connect to " + config.backendSocket, e);
        }
    }

    public int countConfigReloadAttempts() {
        return configReloadAttempts;
    }

    /**
     * Called at once when a config is loaded, otherwise with null once every place was tried.
     */
    public void getConfig(ConfigLoader.OnConfigLoadedListener configListener) {
        final SuitestDriveConfig config = ConfigLoader.getCurrentlyLoadedConfig();
        // Example: after reloadConfig(INIT) failed in both places the count is 2, equal to the two
        // values, so the listener gets null at once.
        if (config != null || configReloadAttempts == ConfigLoader.ConfigReloadType.values().length) {
            configListener.onConfigLoaded(config);
        } else {
            configListeners.add(configListener);
        }
    }

    /**
     * Tries the given place and the ones after it until a config loads; a changed config
     * replaces the connection.
     */
    public void reloadConfig(ConfigLoader.ConfigReloadType type) {
        SuitestDriveConfig config = null;
        // INIT tries assets then public storage, and PUBLIC_STORAGE tries storage only. The first
        // config found ends the loop, and every place tried adds to the attempt count.
        for (int i = type.ordinal(); config == null && i < ConfigLoader.ConfigReloadType.values().length; i++) {
            configReloadAttempts++;
            config = ConfigLoader.load(context, ConfigLoader.ConfigReloadType.values()[i]);
        }
        final SuitestDriveConfig previous = ConfigLoader.getCurrentlyLoadedConfig();
        if (config != null && (previous == null || !config.equals(previous))) {
            Log.debug("Config loaded, server: " + config.backendSocket);
            ConfigLoader.setCurrentlyLoadedConfig(config);
            // The config is stored before connectSocket runs, because connectSocket reads it back
            // from ConfigLoader.
            closeSocket(WebSocketClient.CLOSE_CODE_APP_GOES_BACKGROUND);
            synchronized (this) {
                // Without this, connectSocket would keep the old client while it still reports
                // itself open.
                client = null;
            }
            connectSocket();
        }
        // Loops over a copy because it removes listeners as it goes. Listeners get the stored
        // config, which is the previous one, or null, when this reload found none.
        for (ConfigLoader.OnConfigLoadedListener configListener : new ArrayList<>(configListeners)) {
            configListeners.remove(configListener);
            configListener.onConfigLoaded(ConfigLoader.getCurrentlyLoadedConfig());
        }
    }

    /**
     * The status request is answered here; anything else goes to the server when connected.
     */
    public synchronized void send(Response response, boolean log) {
        // Answered locally with the connection status name and a null message.
        if (SocketMessageHandler.MessageType.SERVICE_GIMME_CURRENT_STATUS.socketType.equals(response.type)) {
            sendToIL(WebSocketClient.getConnectionStatus().name(), null);
        } else if (client != null && client.isOpen()) {
            client.send(response, log);
        } else {
            // Nothing is queued: a response sent while disconnected is dropped.
            Log.debug("Not connected, not sent: " + response.type);
        }
    }

    public void sendToIL(final String type, final String message) {
        // Posting runs the listener on the handler's thread, in posting order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMessage(type, message);
            }
        });
    }
}
