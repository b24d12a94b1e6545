/*
 * Stand-in for the test-automation server that commands the agent library (st.suite.android, see
 * README, Stand-ins). It is no rebuild of that server: it listens on this machine at the address of
 * the agent's config (src/main/assets/suitest-config.json), takes the agent's register message,
 * sends the commands it is given as ["type", {...}] frames with a fresh uid, and hands back the
 * agent's replies. Its alive URL answers 401, the answer the agent's reconnect loop waits for.
 */
package stubs.suitest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class SuitestServerStandIn {

    private final WebSocketServer socketServer;
    private final HttpServer aliveServer;
    private final List<JsonArray> received = new ArrayList<>();
    private final AtomicInteger uids = new AtomicInteger();
    private final boolean print;
    private volatile WebSocket device;

    /**
     * @param print whether each frame sent and received is printed.
     */
    public SuitestServerStandIn(int port, int alivePort, boolean print) throws IOException {
        this.print = print;
        socketServer = new WebSocketServer(new InetSocketAddress("localhost", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                device = conn;
                log("device connected on " + handshake.getResourceDescriptor());
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                log("device disconnected, code " + code);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                log("device -> server: " + message);
                final JsonArray frame = JsonParser.parseString(message).getAsJsonArray();
                // Some replies come as their JSON text in a string: they are read as the object.
                if (frame.size() > 1 && frame.get(1).isJsonPrimitive() && frame.get(1).getAsString().startsWith("{")) {
                    frame.set(1, JsonParser.parseString(frame.get(1).getAsString()));
                }
                synchronized (received) {
                    received.add(frame);
                    received.notifyAll();
                }
            }

            @Override
            public void onError(WebSocket conn, Exception e) {
                log("error: " + e);
            }

            @Override
            public void onStart() {
            }
        };
        socketServer.setReuseAddr(true);
        aliveServer = HttpServer.create(new InetSocketAddress("localhost", alivePort), 0);
        aliveServer.createContext("/alive", exchange -> {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
    }

    public void start() {
        socketServer.start();
        aliveServer.start();
    }

    public void stop() throws InterruptedException {
        aliveServer.stop(0);
        socketServer.stop(1000);
    }

    /**
     * Sends ["type", payload] to the connected device, payload being a JSON object to which a
     * fresh uid is added; returns that uid.
     */
    public int send(String type, String payload) {
        final JsonObject message = JsonParser.parseString(payload).getAsJsonObject();
        final int uid = uids.incrementAndGet();
        message.addProperty("uid", uid);
        final JsonArray frame = new JsonArray();
        frame.add(type);
        frame.add(message);
        log("server -> device: " + frame);
        device.send(frame.toString());
        return uid;
    }

    /**
     * Takes the first frame of the given type (and uid, unless negative) that the device sent,
     * running pump between waits so the device side can work; null after timeoutMs.
     */
    public JsonArray await(String type, int uid, long timeoutMs, Runnable pump) throws InterruptedException {
        final long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            synchronized (received) {
                for (Iterator<JsonArray> it = received.iterator(); it.hasNext(); ) {
                    final JsonArray frame = it.next();
                    final JsonElement body = frame.size() > 1 ? frame.get(1) : null;
                    if (type.equals(frame.get(0).getAsString()) && (uid < 0 || (body != null && body.isJsonObject()
                            && body.getAsJsonObject().has("uid") && body.getAsJsonObject().get("uid").getAsInt() == uid))) {
                        it.remove();
                        return frame;
                    }
                }
                received.wait(20);
            }
            pump.run();
        }
        return null;
    }

    private void log(String line) {
        if (print) {
            System.out.println("stand-in: " + (line.length() > 1500 ? line.substring(0, 1500) + " ..." : line));
        }
    }
}
