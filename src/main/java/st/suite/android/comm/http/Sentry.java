/*
 * Breadcrumbs come in from Log's socket calls and stay in a bounded deque. storeException
 * snapshots them, together with package, version and config tags, into a JSON report written
 * through FileUtil. The static state is shared by all threads, so additions and the snapshot are
 * both guarded by the class lock.
 */
package st.suite.android.comm.http;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import st.suite.android.comm.http.model.SentryRequest;
import st.suite.android.comm.util.FileUtil;
import st.suite.android.comm.web_socket.model.SuitestDriveConfig;
import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;

/**
 * Crash reports in the Sentry event format: the latest socket breadcrumbs are kept in memory, and
 * an uncaught exception is stored with them as a report file in the app's cache directory, since
 * the process is about to end.
 */
public class Sentry {

    public static final String REPORT_FILE_PREFIX = "sentry-report";
    /**
     * Past this count the oldest breadcrumbs are dropped, so a report holds at most the last 50.
     */
    private static final int MAX_BREADCRUMBS = 50;

    private static final ArrayDeque<SentryRequest.Breadcrumbs.Breadcrumb> breadcrumbs = new ArrayDeque<>();
    /**
     * Set by init; if init never ran, storeException writes the report with the crashing
     * application instead.
     */
    private static Context context;

    public static void init(Context context) {
        Sentry.context = context;
    }

    public static void addBreadcrumb(String message) {
        // Breadcrumb times are whole seconds, truncated: 2,500 ms becomes 2 s.
        add(new SentryRequest.Breadcrumbs.Breadcrumb(System.currentTimeMillis() / 1000, message));
    }

    public static void addBreadcrumb(Response response) {
        add(new SentryRequest.Breadcrumbs.Breadcrumb(System.currentTimeMillis() / 1000, response));
    }

    private static synchronized void add(SentryRequest.Breadcrumbs.Breadcrumb breadcrumb) {
        breadcrumbs.addLast(breadcrumb);
        // Example: the 51st add removes the first breadcrumb, leaving 50.
        if (breadcrumbs.size() > MAX_BREADCRUMBS) {
            breadcrumbs.removeFirst();
        }
    }

    public static synchronized void storeException(Throwable e, Application application, SuitestDriveConfig config) {
        final SentryRequest request = new SentryRequest();
        // A new SimpleDateFormat is made on each call; it formats in UTC, to whole seconds,
        // without a zone suffix.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        request.timestamp = format.format(new Date());
        request.release = SuitestInstrumentalApplication.getLibraryVersion(application);
        request.serverName = application.getPackageName();
        request.exception = new SentryRequest.Exception(e);
        request.tags.appVersion = String.valueOf(SuitestInstrumentalApplication.getAppCode(application));
        request.tags.packageName = application.getPackageName();
        request.tags.ILVersion = request.release;
        // Without a config, the app id, remote id and server tags stay unset.
        if (config != null) {
            request.tags.appId = config.appId;
            request.tags.remoteId = config.remoteId;
            request.tags.server = config.backendSocket;
        }
        // The breadcrumbs are copied, so ones added after this call leave the stored report
        // unchanged.
        request.breadcrumbs.values = new ArrayDeque<>(breadcrumbs);
        FileUtil.storeContentsToNewTempFile(context != null ? context : application, REPORT_FILE_PREFIX, new Gson().toJson(request));
    }
}
