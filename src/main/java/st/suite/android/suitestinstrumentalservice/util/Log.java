/*
 * Thin static wrappers over android.util.Log. The socket methods also call Sentry.addBreadcrumb,
 * so their text or response appears in a later stored crash report.
 */
package st.suite.android.suitestinstrumentalservice.util;

import st.suite.android.comm.http.Sentry;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;

/**
 * The library's log, written to the device log under one tag; socket traffic is also kept as
 * breadcrumbs for crash reports.
 */
public class Log {

    public static final String TAG = "SuitestIL";

    public static void debug(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void warning(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void error(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void error(Throwable throwable) {
        // String.valueOf keeps a throwable without a message from passing null as the log text.
        android.util.Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void error(String message, Throwable throwable) {
        android.util.Log.e(TAG, message, throwable);
    }

    public static void socket(String message) {
        android.util.Log.i(TAG, message);
        Sentry.addBreadcrumb(message);
    }

    public static void socket(String message, Response response) {
        android.util.Log.i(TAG, message);
        // This breadcrumb keeps the Response itself, not the message text.
        Sentry.addBreadcrumb(response);
    }

    public static void socketError(String message, Exception e) {
        android.util.Log.e(TAG, message, e);
        // The breadcrumb text is the message and the exception's toString, joined by a colon.
        Sentry.addBreadcrumb(message + ": " + e);
    }

    public static void showAllSuperClasses(Object object) {
        StringBuilder classes = new StringBuilder();
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            // Example: an ArrayList logs "java.util.ArrayList < java.util.AbstractList <
            // java.util.AbstractCollection < java.lang.Object".
            classes.append(c.getName()).append(c.getSuperclass() != null ? " < " : "");
        }
        debug("Class hierarchy: " + classes);
    }
}
