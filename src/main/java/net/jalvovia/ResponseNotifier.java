/*
 * Runnable posted by HttpRequest after a successful response. When run, it passes the request's
 * connection, body text and headers to each of the request's response listeners in the order they
 * were added.
 */
package net.jalvovia;

import java.util.ArrayList;

public final class ResponseNotifier implements Runnable {
    public final HttpRequest r;

    public ResponseNotifier(HttpRequest r) {
        this.r = r;
    }

    @Override
    public void run() {
        ArrayList<HttpRequest.ResponseListener> listeners = r.responseListeners;
        if (listeners != null) {
            for (HttpRequest.ResponseListener l : listeners) {
                l.onResponse(r.connection, r.responseBody, r.responseHeaders);
            }
        }
    }
}
