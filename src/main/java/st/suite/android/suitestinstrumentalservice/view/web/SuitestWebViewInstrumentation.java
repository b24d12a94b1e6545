/*
 * Enables JavaScript on a WebView and exposes a bridge object named suitest, through which page
 * scripts can fetch the currently loaded drive configuration as a JSON string. An added interface
 * becomes visible to scripts only after the next page load, so instrument should run before
 * content is loaded.
 */
package st.suite.android.suitestinstrumentalservice.view.web;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.Gson;

import st.suite.android.comm.ConfigLoader;
import st.suite.android.comm.web_socket.model.SuitestDriveConfig;
import st.suite.android.suitestinstrumentalservice.util.Log;

public class SuitestWebViewInstrumentation {

    @SuppressLint("SetJavaScriptEnabled")
    public static void instrument(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new JsObject(), "suitest");
    }

    // special JavaScript object:
    // it provides functions that WebView content can interact with
    @Instrumented
    public static class JsObject {
        @JavascriptInterface
        public String loadConfig() {
            SuitestDriveConfig suitestDriveConfig = ConfigLoader.getCurrentlyLoadedConfig();
            // Stays null when no config is loaded, and the page then receives null instead of a
            // JSON string.
            String configData = null;
            if (suitestDriveConfig != null) {
                configData = GsonInstrumentation.toJson(new Gson(), suitestDriveConfig);
            }
            Log.debug("Suitest.loadConfig(): " + configData);
            return configData;
        }
    }
}
