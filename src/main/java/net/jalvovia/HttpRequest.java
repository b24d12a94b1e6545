/*
 * HTTP client built on HttpURLConnection with query building, retries and listener callbacks.
 * start resets the retry budget and posts execute to the main handler. execute opens the
 * connection, sends headers and an optional POST body, and reads the response. On success it
 * stores the body and headers and posts a ResponseNotifier. On a bad status or an exception it
 * calls retry, which notifies the failure callbacks and, while attempts remain, posts execute
 * again after timeoutMs.
 */
package net.jalvovia;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import core.ContentFragment;
import core.LayoutSelectorMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public final class HttpRequest {

    public String method = "GET";

    public HttpURLConnection connection;
    public Map<String, List<String>> responseHeaders;

    public String path, url, body, responseBody;
    public Map<String, Object> params;
    public Map<String, Object> defaults;

    public Map<String, String> headers;
    public ArrayList<ResponseListener> responseListeners = new ArrayList<>(1);
    public ArrayList<FailureCallback> failureCallbacks = new ArrayList<>(1);

    /**
     * With the default of 3 there are 4 attempts in all, one first try plus three retries.
     */
    public int maxRetries = 3;
    /**
     * Set by start to maxRetries + 1 and decremented at the top of each execute, so it counts the
     * attempts left after the current one.
     */
    public int retriesLeft;
    public int timeoutMs = 5000;

    public HttpRequest(String url, String path) {
        this.url = url;
        this.path = path;

        defaults = new HashMap<>(0);
    }

    public void retry() {
        // Captured before posting so the callbacks see the budget as it was at failure time, not
        // as a later execute leaves it.
        final boolean giveUp = retriesLeft <= 0;
        ((Handler) LayoutSelectorMode.mainHandler.getValue()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<FailureCallback> failureCallbacks = HttpRequest.this.failureCallbacks;

                if (failureCallbacks != null) {
                    for (FailureCallback c : failureCallbacks) {
                        c.onFailure();

                        // onFailure fires on every failed attempt; onGiveUp fires only on the last
                        // one, right after onFailure.
                        if (giveUp) {
                            c.onGiveUp();
                        }
                    }
                }
            }
        });

        if (retriesLeft > 0) {
            StringBuilder b = new StringBuilder();
            b.append("Request \"");
            b.append(path);
            b.append("\" failed. Retry \"");
            // Worked example: maxRetries 3, start sets 4, the first execute leaves 3, so this
            // prints retry 3 + 1 - 3 = 1 of 3. The third retry's execute leaves 0, so that failure
            // gives up.
            b.append(maxRetries + 1 - retriesLeft);
            b.append("\" of ");
            b.append(maxRetries);
            b.append(" in ");
            b.append(timeoutMs);
            b.append("ms.");

            ContentFragment.Companion.debug(b.toString());

            // The next attempt runs on the main handler after timeoutMs, without blocking it
            // meanwhile.
            ((Handler) LayoutSelectorMode.mainHandler.getValue()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    execute();
                }
            }, timeoutMs);
        }
    }

    /**
     * Joins url and path with no separator, then appends an encoded query string when any params
     * are set.
     */
    public String buildUrl() {
        StringBuilder b = new StringBuilder();

        if (url != null) {
            b.append(url);
        }
        if (path != null) {
            b.append(path);
        }
        String paramStr = "";
        if (params != null && !params.isEmpty()) {
            // Building from "?" makes toString yield "?k=v&k2=v2" with each value URL-encoded by
            // appendQueryParameter.
            Uri.Builder builder = Uri.parse("?").buildUpon();

            String str;

            for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                str = null;

                // Map and Bundle values go through the LayoutSelectorMode encoders; other values
                // use toString.
                if (entry.getValue() instanceof Map) {
                    str = LayoutSelectorMode.encodeMap((Map) entry.getValue());
                } else if (entry.getValue() instanceof Bundle) {
                    str = LayoutSelectorMode.encodeBundle((Bundle) entry.getValue());
                } else if (entry.getValue() != null) {
                    str = entry.getValue().toString();
                }
                // Null or empty values and the "events" key never reach the query string.
                if (str != null && str.length() > 0 && !entry.getKey().equals("events")) {
                    builder.appendQueryParameter(entry.getKey(), str);
                }
            }
            paramStr = builder.toString();
        }

        if (paramStr != null) {
            b.append(paramStr);
        }
        return b.toString();
    }

    /**
     * Resets the budget, so calling start again after a give-up gets a fresh set of attempts.
     */
    public void start() {
        retriesLeft = maxRetries + 1;

        ((Handler) LayoutSelectorMode.mainHandler.getValue()).post(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    /**
     * Runs synchronously on the calling thread; start and retry both reach it through the main
     * handler. The connection is stored on the instance so ResponseNotifier can hand it to
     * listeners.
     */
    public void execute() {
        --retriesLeft;

        try {
            URL url = new URL(buildUrl());

            if (ContentFragment.filter.isEnabled(ContentFragment.Level.VERBOSE)) {
                ContentFragment.verbose("XHR Req: " + url.toExternalForm());

                // The body is logged and written only for POST requests with a non-empty body; for
                // other methods it is ignored.
                if (body != null && !body.equals("") && method.equals("POST")) {
                    ContentFragment.Companion.info("Req body: " + body);
                }
            }
            connection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
            connection.setRequestMethod(method);

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            if (body != null && !body.equals("") && method.equals("POST")) {
                OutputStream wr = connection.getOutputStream();
                wr.write(body.getBytes("UTF-8"));
                wr.close();
            }

            int responseCode = connection.getResponseCode();

            ContentFragment.Companion.info("Response code for: " + path + " " + responseCode);

            // Codes 200 to 399 count as success. Any other code gets the same retry path as an
            // exception.
            if (responseCode >= 200 && responseCode < 400) {
                responseHeaders = connection.getHeaderFields();

                BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder response = new StringBuilder();

                boolean first = true;
                String line;

                // Lines are joined with '\n' and no trailing newline, so "a\nb\n" reads back as
                // "a\nb".
                while ((line = rd.readLine()) != null) {
                    if (!first) {
                        response.append('\n');
                    }
                    first = false;
                    response.append(line);
                }
                rd.close();

                responseBody = response.toString();

                ((Handler) LayoutSelectorMode.mainHandler.getValue()).post(new ResponseNotifier(this));
            } else
                retry();
        } catch (UnknownHostException e) {
            // Retry is called before logging, so a retry is scheduled even if the warning fails.
            retry();
            ContentFragment.warn(e.getMessage());
        } catch (Exception e) {
            retry();
            ContentFragment.error(e);
        } finally {
            // Runs after success, failure and retry alike. The stored connection is still passed
            // to listeners, but it has already been disconnected by then.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Creates the map on first use. A repeated key replaces the earlier value.
     */
    public void putParam(Object value, String key) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
    }

    /**
     * Called on the main handler with the connection, the body text and the header map from
     * getHeaderFields.
     */
    public interface ResponseListener {
        void onResponse(HttpURLConnection connection, String response, Map headers);
    }

    public interface FailureCallback {
        void onFailure();

        void onGiveUp();
    }

    public void addFailureCallback(FailureCallback callback) {
        failureCallbacks.add(callback);
    }

    public void addResponseListener(ResponseListener callback) {
        responseListeners.add(callback);
    }
}
