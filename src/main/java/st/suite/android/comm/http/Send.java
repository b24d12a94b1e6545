/*
 * Builder-style use: set the timeouts, call start, then read getResponseCode; the connection is
 * disconnected even when the request fails.
 */
package st.suite.android.comm.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One plain HTTP GET; the response code stays -1 when no response came.
 */
public class Send {

    /**
     * Milliseconds; left unset they stay 0, which HttpURLConnection treats as no timeout.
     */
    private int connectTimeout;
    private int readTimeout;
    private int responseCode = -1;

    public Send setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public Send setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public void start(String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // An IOException skips this assignment, so the code keeps its earlier value, which is
            // -1 before any response.
            responseCode = connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    public int getResponseCode() {
        return responseCode;
    }
}
