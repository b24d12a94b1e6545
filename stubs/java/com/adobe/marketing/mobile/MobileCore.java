// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), which no registry serves;
// written from this app's callers. See README, Stand-ins.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Core of the SDK: holds the registered extensions and sends each hit as JSON, in order, to the
 * collector that the system property {@code adobe.collector.url} names (by default the server
 * stand-in's /collector/events on this machine). Hits made before {@link #start} wait for it; a
 * hit whose extension was never registered is dropped.
 */
public class MobileCore {
    private static final String TAG = "AdobeMobileCore";
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "adobe-hits");
        thread.setDaemon(true);
        return thread;
    });
    private static final Set<String> extensions = ConcurrentHashMap.newKeySet();
    private static final List<Object[]> pending = new ArrayList<>();
    private static volatile Application application;
    private static volatile String appId = "";
    private static volatile String advertisingId = "";
    private static boolean started;

    public static void setApplication(Application app) {
        application = app;
    }

    static Application getApplication() {
        return application;
    }

    static void register(String extension) throws InvalidInitException {
        if (application == null) {
            throw new InvalidInitException(extension + " registered before MobileCore.setApplication");
        }
        extensions.add(extension);
    }

    static boolean isRegistered(String extension) {
        return extension == null || extensions.contains(extension);
    }

    static void execute(Runnable task) {
        sender.execute(task);
    }

    /** Starts the registered extensions: the callback runs, then the hits held so far go out. */
    public static void start(AdobeCallback<Object> callback) {
        sender.execute(() -> {
            started = true;
            if (callback != null) {
                callback.call(null);
            }
            for (Object[] hit : pending) {
                post((String) hit[0], (JSONObject) hit[1]);
            }
            pending.clear();
        });
    }

    /**
     * The id is only stored here and added to each hit, while the SDK's configureWithAppID also
     * downloads the remote configuration for that id.
     */
    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void setAdvertisingIdentifier(String id) {
        advertisingId = id == null ? "" : id;
    }

    public static void trackState(String state, Map<String, String> contextData) {
        send("Analytics", "trackState", state, contextData);
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        send("Analytics", "trackAction", action, contextData);
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        send("Lifecycle", "lifecycleStart", null, additionalContextData);
    }

    public static void lifecyclePause() {
        send("Lifecycle", "lifecyclePause", null, null);
    }

    public static void collectPii(Map<String, String> data) {
        send(null, "collectPii", null, data);
    }

    static void send(String extension, String type, String name, Map<String, String> data) {
        JSONObject hit = new JSONObject();
        try {
            hit.put("type", type);
            hit.put("name", name == null ? JSONObject.NULL : name);
            hit.put("data", data == null ? new JSONObject() : new JSONObject(data));
            hit.put("timestamp", System.currentTimeMillis());
        } catch (Exception e) {
            Log.w(TAG, "Hit not built: " + e);
            return;
        }
        sender.execute(() -> {
            if (started) {
                post(extension, hit);
            } else {
                pending.add(new Object[] {extension, hit});
            }
        });
    }

    /**
     * Each hit is one JSON POST to one URL, and a hit that fails is only logged and then lost,
     * while the SDK's extensions keep unsent hits queued and retry them.
     */
    private static void post(String extension, JSONObject hit) {
        if (!isRegistered(extension)) {
            Log.w(TAG, "Dropped " + hit.optString("type") + ": extension " + extension + " not registered");
            return;
        }
        try {
            hit.put("appId", appId);
            hit.put("advertisingId", advertisingId);
            hit.put("ecid", isRegistered("Identity") && application != null ? Identity.ecid() : "");
            String url = System.getProperty("adobe.collector.url", "http://localhost:8080/collector/events");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(hit.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code >= 300) {
                Log.w(TAG, "Collector answered " + code + " to " + hit.optString("type"));
            }
        } catch (Exception e) {
            Log.w(TAG, "Hit " + hit.optString("type") + " not sent: " + e);
        }
    }
}
