/*
 * Keeps a device's WebSocket connection to a backend and passes received messages and connection
 * status to the Main caller through sendToIL. Opening the connection starts a five-second timer
 * that pings while pings or pongs keep arriving; otherwise it closes and treats the socket as
 * closed. After opening, the client registers itself. On close, the close code decides whether to
 * stop for good or to poll an HTTP alive URL on a background thread until it answers 401, then
 * call the abstract onReconnect that subclasses implement. The connection status is a static field
 * shared by every instance.
 */
package st.suite.android.comm.web_socket;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ServerHandshake;

import st.suite.android.comm.Main;
import st.suite.android.comm.http.Send;
import st.suite.android.comm.util.Constants;
import st.suite.android.comm.util.ErrorReporting;
import st.suite.android.comm.web_socket.deserializers.ReceivedSocketMessagesDeserializer;
import st.suite.android.comm.web_socket.model.ReceivedSocketMessage;
import st.suite.android.comm.web_socket.model.Register;
import st.suite.android.comm.web_socket.model.SuitestDriveConfig;
import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;
import st.suite.android.suitestinstrumentalservice.log_capture.AbstractLogHandler;
import st.suite.android.suitestinstrumentalservice.util.Log;

@Instrumented
public abstract class WebSocketClient extends org.java_websocket.client.WebSocketClient {

  /**
   * Close code that onClose treats as final, so it stops instead of retrying.
   */
  public static final int CLOSE_CODE_APP_GOES_BACKGROUND = 3406;
  /**
   * Path appended to the configured socket URL to form the connection URI.
   */
  private static final String VIRTUAL_CONTROL = "/device";

  /**
   * Static, so it reflects the last update made by any instance; starts offline.
   */
  private static ConnectionStatus connectionStatus = ConnectionStatus.SERVICE_OFFLINE;

  private final Main caller;
  private final Gson gson;
  private final SuitestDriveConfig suitestDriveConfig;
  /**
   * Time of the last ping or pong, written on socket callbacks and read on the timer thread, hence
   * volatile.
   */
  private volatile long lastWebSocketPingTs;
  private TimerTask taskIfSocketAlive;
  private ExecutorService socketService;
  private boolean isTestRunning;
  /**
   * Set when an UnknownHostException is reported; it makes a later close with code -1 retry
   * instead of stopping.
   */
  private boolean noConnection;

  public WebSocketClient(SuitestDriveConfig config, Draft protocolDraft, Main caller) throws URISyntaxException, IOException {
    // Connects to the configured socket URL plus /device, with a 5000 ms connect timeout.
    super(new URI(config.backendSocket + VIRTUAL_CONTROL), protocolDraft, null, 5000);
    SSLContext sslContext = null;
    String serverUrl = config.backendSocket;
    Log.socket("New websocket client constructor, server url: " + serverUrl);
    // A substring check, so any URL containing wss takes the TLS path.
    if (serverUrl.contains("wss")) {
      try {
        // If the default context can't be obtained, the error is logged and reported, and the
        // client goes on without a custom socket.
        sslContext = SSLContext.getDefault();
      } catch (Exception e) {
        Log.socketError("Cannot create SSLContext.", e);
        ErrorReporting.sendException(e);
      }
      if (sslContext != null) {
        // Creates an unconnected TLS socket, sets its SNI server name to the host of the
        // configured URL, and hands it to the library through setSocket.
        SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket();
        Uri u1 = Uri.parse(serverUrl);
        Log.socket("Web socket server SNI host name: " + u1.getHost());
        SNIHostName serverName = new SNIHostName(u1.getHost());
        List<SNIServerName> serverNames = new ArrayList<>(1);
        serverNames.add(serverName);
        SSLParameters params = socket.getSSLParameters();
        params.setServerNames(serverNames);
        socket.setSSLParameters(params);
        setSocket(socket);
      }
    }
    GsonBuilder builder = new GsonBuilder();
    // onMessage relies on this deserializer to fill the type, value, data and raw string fields of
    // each incoming message.
    builder.registerTypeAdapter(ReceivedSocketMessage.class, new ReceivedSocketMessagesDeserializer());
    this.gson = builder.create();
    this.suitestDriveConfig = config;
    this.caller = caller;
  }

  /**
   * Stops the reconnect executor so that no reconnect is attempted.
   */
  private void closeWithoutReconnect() {
    // shutdown lets a retry loop that is already running finish; it does not interrupt it.
    if (socketService != null) {
      socketService.shutdown();
    }
  }

  public static ConnectionStatus getConnectionStatus() {
    return connectionStatus;
  }

  private boolean isAlive() {
    // True while less than 10 seconds have passed since the last ping or pong; with the last one
    // at 0 ms, a check at 9999 ms is alive and one at 10000 ms is not.
    return System.currentTimeMillis() < this.lastWebSocketPingTs + 10_000;
  }

  private void register() {
    // Sends app id, remote id, platform and library version; called once from onOpen.
    send(new Response(WebSocketClient.MessageType.SEND_REGISTER.socketType,
            new Register(
                    suitestDriveConfig.appId,
                    suitestDriveConfig.remoteId,
                    Constants.platform,
                    SuitestInstrumentalApplication.getLibraryVersion(SuitestInstrumentalApplication.getApplication())
            )));
  }

  public SuitestDriveConfig getSuitestDriveConfig() {
    return suitestDriveConfig;
  }

  @Override
  public void onClose(int code, String reason, boolean remote) {
    Log.socket("On close WebSocket (" + System.identityHashCode(this) + ") connection, code: " + code + ", message: " + reason + ", remote: " + remote);
    // Stops the keep-alive task on every close, so the timer no longer pings or closes again.
    if (taskIfSocketAlive != null) {
      taskIfSocketAlive.cancel();
      taskIfSocketAlive = null;
    }
    // Returns before any status change or reconnect when the socket already reports closed.
    if (isClosed()) {
      Log.socket("WebSocketClient already closed (" + System.identityHashCode(this) + "), ignore.");
      return;
    }

    caller.sendToIL(ConnectionStatus.SERVICE_OFFLINE.name(), null);
    connectionStatus = ConnectionStatus.SERVICE_OFFLINE;
    // Codes 1000, 3401, 3404, 3405 and the background code stop for good and leave the status
    // offline. Code -1 also stops, unless noConnection was set, in which case it breaks out to
    // retry. Any other code, such as 1006 or the 1 passed by the keep-alive task, goes on to
    // reconnect.
    switch (code) {
      case -1:
        if (noConnection) {
          break;
        }
        Log.socket("WebSocketClient - onClose: -1, no connection problem.");
        // fall through
      case 1000:
      case CLOSE_CODE_APP_GOES_BACKGROUND:
      case 3401:
      case 3404:
      case 3405:
        closeWithoutReconnect();
        return;
    }

    caller.sendToIL(ConnectionStatus.SERVICE_CONNECTING.name(), null);
    connectionStatus = ConnectionStatus.SERVICE_CONNECTING;
    // Created lazily on the first retry and reused, so polling runs on one background thread.
    if (socketService == null) {
      socketService = Executors.newSingleThreadExecutor();
    }
    socketService.submit(new Runnable() {
      @Override
      public void run() {
        boolean isServerAlive;
        do {
          String serverUrl = suitestDriveConfig.backendHttpAlive;
          Log.debug("Wait for server on url: " + serverUrl);

          // Each attempt uses one-second connect and read timeouts; a thrown IOException is
          // ignored and the response code decides.
          Send send = new Send().setConnectTimeout(1000).setReadTimeout(1000);
          try {
            send.start(serverUrl);
          } catch (IOException ignored) {
          }

          // The alive URL counts as up only when it answers 401. Any other code, such as 503,
          // waits one second and tries again.
          isServerAlive = send.getResponseCode() == 401;
          Log.debug("Wait for server, response code: " + send.getResponseCode());
          if (!isServerAlive) {
            try {
              Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
          }
        } while (!isServerAlive);

        // Runs on the executor thread, not on the socket thread.
        onReconnect(suitestDriveConfig);
      }
    });
  }

  @Override
  public synchronized void onError(Exception e) {
    if (e instanceof UnknownHostException) {
      noConnection = true;
      Log.socket("No internet connection, login failed.");
    } else if (e instanceof WebsocketNotConnectedException) {
      Log.socket("Socket not closed, wasn't opened.");
    } else {
      Log.socketError("WebSocket.onError()", e);
      ErrorReporting.sendException(e);
    }
  }

  @Override
  public void onMessage(String message) {
    // Skips logging any frame whose text contains ping anywhere, which keeps heartbeats out of the
    // log.
    if (!message.contains("ping")) {
      Log.socket("WebSocketClient: " + AbstractLogHandler.FORBIDDEN_MESSAGE_PART_GOT + message);
    }
    ReceivedSocketMessage receivedMessage = gson.fromJson(message, ReceivedSocketMessage.class);

    if (receivedMessage.type != null) {
      switch (receivedMessage.type) {
        // Replies with a pong that echoes the ping value and returns, so pings are never forwarded
        // to the caller.
        case RECEIVE_PING:
          send(new Response(MessageType.SEND_PONG.socketType, receivedMessage.value));
          return;
        case RECEIVE_DEVICE_STATUS:
          // Leaves this.isTestRunning equal to the reported flag; the case then falls out of the
          // switch and the message is forwarded.
          boolean isTestRunning = receivedMessage.data.isRunningTest;
          if (isTestRunning && !this.isTestRunning) {
            this.isTestRunning = true;
          } else if (!isTestRunning) {
            this.isTestRunning = false;
          }
      }
    }

    // Messages with a null or unlisted type are forwarded too, using the raw type and data strings
    // from the deserializer.
    caller.sendToIL(receivedMessage.stringType, receivedMessage.stringData);
  }

  @Override
  public void onOpen(ServerHandshake handshakeData) {
    Log.socket("On open WebSocket(" + System.identityHashCode(this) + ") connection");
    // Starts the alive window at open time, so the first timer check passes before any pong
    // arrives.
    lastWebSocketPingTs = System.currentTimeMillis();
    Timer time = new Timer();
    // Every 5 seconds: ping while alive, otherwise close and handle as closed.
    taskIfSocketAlive = new TimerTask() {
      @Override
      public void run() {
        if (isAlive()) {
          sendFrame(new PingFrame());
        } else {
          Log.socket("WebSocket silently died (probably by horrible death).");
          // close() starts the library's close. Calling onClose directly with code 1 then takes
          // the reconnect path, unless the socket already reports closed.
          close();
          onClose(1, "", false);
        }
      }
    };

    // The first run is immediate, then it repeats every 5000 ms on the Timer's own thread.
    time.scheduleAtFixedRate(taskIfSocketAlive, new Date(), 5000);

    caller.sendToIL(WebSocketClient.ConnectionStatus.SERVICE_CONNECTED.name(), null);
    WebSocketClient.connectionStatus = WebSocketClient.ConnectionStatus.SERVICE_CONNECTED;
    // Registration is sent only after the status has been set to connected.
    register();
  }

  @Override
  public void onWebsocketPing(WebSocket conn, Framedata f) {
    super.onWebsocketPing(conn, f);
    // A ping from the server also counts as proof of life, after the library's default handling.
    lastWebSocketPingTs = System.currentTimeMillis();
  }

  @Override
  public void onWebsocketPong(WebSocket conn, Framedata f) {
    super.onWebsocketPong(conn, f);
    lastWebSocketPingTs = System.currentTimeMillis();
  }

  public abstract void onReconnect(SuitestDriveConfig config);

  public void send(Response response) {
    send(response, true);
  }

  public void send(Response response, boolean log) {
    // Wraps the message as a two-element JSON array: the type as a quoted string, then the Gson
    // form of the message. For example, type pong with value 42 gives ["pong",42]. The type is
    // inserted as is, without escaping.
    String message = String.format("[\"%s\",%s]", response.type, gson.toJson(response.message));
    // Passing false keeps a message out of the socket log.
    if (log) {
      Log.socket(AbstractLogHandler.FORBIDDEN_MESSAGE_PART_SEND + message, response);
    }
    send(message);
  }

  public enum ConnectionStatus {
    SERVICE_CONNECTED,
    SERVICE_CONNECTING,
    SERVICE_OFFLINE
  }

  /**
   * Wire names for message types: RECEIVE_ entries are matched against incoming messages, and
   * SEND_ entries supply the type of outgoing ones.
   */
  public enum MessageType {
    RECEIVE_PING("ping"),
    SEND_PONG("pong"),
    SEND_REGISTER("register"),
    RECEIVE_DEVICE_STATUS("deviceStatus");

    public final String socketType;

    MessageType(String socketType) {
      this.socketType = socketType;
    }
  }
}
