/*
 * Sets up one instrumentation object per process and exposes it through static accessors. The
 * private static init checks the current process against an optional configured process name and
 * then builds the single instance. That constructor installs a crash handler, stores the app
 * context, registers activity lifecycle callbacks when asked, and opens a Main socket whose
 * incoming messages are passed to a SocketMessageHandler. Instance methods forward UI work to the
 * activity handler and socket work to Main. Static accessors dereference instance, so they need a
 * successful init first.
 */
package st.suite.android.suitestinstrumentalservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;

import com.google.gson.Gson;

import st.suite.android.comm.ConfigLoader;
import st.suite.android.comm.Main;
import st.suite.android.comm.http.Sentry;
import st.suite.android.comm.util.Util;
import st.suite.android.comm.web_socket.model.SuitestDriveConfig;
import st.suite.android.suitestinstrumentalservice.app.ApplicationContext;
import st.suite.android.suitestinstrumentalservice.communication.SocketMessageHandler;
import st.suite.android.suitestinstrumentalservice.communication.model.AdminCommand;
import st.suite.android.suitestinstrumentalservice.communication.model.DeviceStatus;
import st.suite.android.suitestinstrumentalservice.communication.model.response.ElementSuggestionResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;
import st.suite.android.suitestinstrumentalservice.exceptions.ScreenshotException;
import st.suite.android.suitestinstrumentalservice.util.Log;
import st.suite.android.suitestinstrumentalservice.util.ProcessUtil;
import st.suite.android.suitestinstrumentalservice.view.SuitestVideoController;
import st.suite.android.suitestinstrumentalservice.view_util.AbstractPreviewLayer;
import st.suite.android.suitestinstrumentalservice.view_util.GenerateXmlViewTree;
import st.suite.android.suitestinstrumentalservice.view_util.VideoViewHolder;

public class SuitestInstrumentalApplication extends Application {

  /**
   * Cached text of the version asset, set only after a successful read; the crash handler logs it
   * as it stands, so it may print null.
   */
  private static String libraryVersion;
  /**
   * Optional suffix set through setProcessName before init; when set, only the process named
   * package + ":" + this value is instrumented.
   */
  private static String processName;
  /**
   * Assigned only after the constructor returns, so getInstance() returns null for any code that
   * runs during construction.
   */
  @SuppressLint("StaticFieldLeak")
  private static SuitestInstrumentalApplication instance;

  private final Application application;
  private final SocketMessageHandler socketMessageHandler;
  /**
   * Null when built through webViewInit; every method that uses it checks for null first and then
   * does nothing, or returns null or false.
   */
  private final SuitestActivityHandler activityHandler;
  private final Main socket;

  public SuitestInstrumentalApplication(final Application application, final boolean initActivityHandler) {
    Sentry.init(application.getApplicationContext());
    // Kept so the new handler can pass the crash on after recording it, instead of replacing the
    // earlier behaviour.
    final Thread.UncaughtExceptionHandler oldUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override public void uncaughtException(final Thread t, final Throwable e) {
        Log.debug("Acme Instrumentation Library version: " + libraryVersion);
        final SuitestDriveConfig config = ConfigLoader.getCurrentlyLoadedConfig();
        // The loaded config may still be null if the crash happens before any config has arrived.
        Sentry.storeException(e, application, config);

        if (oldUncaughtExceptionHandler != null) {
          oldUncaughtExceptionHandler.uncaughtException(t, e);
        }
      }
    });
    // Stores the app context for static access via ApplicationContext.context(), which also backs
    // its display size helpers.
    ApplicationContext.init(application.getApplicationContext());

    if (initActivityHandler) {
      Log.debug("Init ActivityHandler");
      // The handler receives this while construction is still running; the application field is
      // assigned a few lines below.
      activityHandler = new SuitestActivityHandler(this);
      application.registerActivityLifecycleCallbacks(activityHandler);
    } else {
      activityHandler = null;
    }

    this.application = application;

    socketMessageHandler = new SocketMessageHandler(this);
    // The no-argument Handler binds to the calling thread's Looper, so init must run on a thread
    // that has one. Each socket message is passed on unchanged to socketMessageHandler.
    socket = new Main(
        application.getBaseContext(),
        new Main.MessageListener() {
          @Override public void onMessage(String messageType, String message) {
            socketMessageHandler.onMessageReceived(messageType, message);
          }
        },
        new Handler(),
        initActivityHandler);

    // Asks for the current status as soon as the socket object exists, before the config reload
    // below.
    sendToSocket(new Response(SocketMessageHandler.MessageType.SERVICE_GIMME_CURRENT_STATUS.socketType, null));

    reloadConfig(ConfigLoader.ConfigReloadType.INIT);
    socket.getConfig(new ConfigLoader.OnConfigLoadedListener() {
      @Override public void onConfigLoaded(final SuitestDriveConfig config) {
        // The error is logged only when the result is null and the attempt count equals the number
        // of ConfigReloadType values. For example, with three types, only a null result on the
        // third attempt logs it.
        if (config == null && socket.countConfigReloadAttempts() == ConfigLoader.ConfigReloadType.values().length) {
          Log.error("Please run the app with the Acme Android instrumentation library by uploading the app package to acme.example, see more"
              + " https://acme.example/docs/application/instrumenting-android-tv-apps/#uploading-the-build-to-acme");
        }
      }
    });
  }

  public static void addVideoControllerAndView(final SuitestVideoController controller, final View view) {
    VideoViewHolder.addVideoControllerAndView(view, controller);
  }

  /**
   * Returns the long version code on API 28 and later and the widened int versionCode before that.
   * Any exception, such as the package not being found, gives -1.
   */
  public static long getAppCode(final Application application) {
    try {
      final PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return pInfo.getLongVersionCode();
      } else {
        //noinspection deprecation // for versions older than android 28
        return pInfo.versionCode;
      }
    } catch (final Exception e) {
      Log.error(e);
      return -1;
    }
  }

  /**
   * Throws NullPointerException if init was skipped for this process or has not run yet.
   */
  public static Application getApplication() {
    return instance.application;
  }

  /**
   * Returns null when the window service is unavailable; the screen size helpers then use fixed
   * fallbacks.
   */
  public static Display getDefaultDisplay() {
    final WindowManager windowManager = (WindowManager) instance.application.getSystemService(Service.WINDOW_SERVICE);
    return windowManager == null
        ? null
        : windowManager.getDefaultDisplay();
  }

  public static SuitestInstrumentalApplication getInstance() {
    return instance;
  }

  /**
   * Synchronized so only one thread fills the cache. Only a successful read is cached. A null read
   * returns fixed text, and an IOException returns its message, which can be null; neither is
   * cached, so the next call reads the asset again.
   */
  public static synchronized String getLibraryVersion(final Application application) {
    if (libraryVersion != null) {
      return libraryVersion;
    }

    final AssetManager assetManager = application.getAssets();
    try {
      final byte[] data = Util.stream2Bytes(assetManager.open("suitest-IL-version.txt"));
      if (data == null) {
        return "Version could not be read.";
      } else {
        libraryVersion = new String(data, StandardCharsets.UTF_8);
        return libraryVersion;
      }
    } catch (final IOException e) {
      return e.getMessage();
    }
  }

  /**
   * getRealSize reports the full display, including system decorations. When no display is
   * available the height falls back to 1080.
   */
  public static int getScreenHeight() {
    final Display display = SuitestInstrumentalApplication.getDefaultDisplay();
    if (display == null) {
      Log.error("Cannot determine display height.");
      return 1080;
    } else {
      final Point size = new Point();
      display.getRealSize(size);
      return size.y;
    }
  }

  /**
   * When no display is available the width falls back to 1920.
   */
  public static int getScreenWidth() {
    final Display display = SuitestInstrumentalApplication.getDefaultDisplay();
    if (display == null) {
      Log.error("Cannot determine display width.");
      return 1920;
    } else {
      final Point size = new Point();
      display.getRealSize(size);
      return size.x;
    }
  }

  /**
   * Entry point that also registers the activity lifecycle handler; webViewInit is the variant
   * without it.
   */
  public static void init(final Application application) {
    init(application, true);
  }

  public static void removeVideoController(final View view) {
    VideoViewHolder.removeVideoController(view);
  }

  /**
   * Takes effect only if set before init, because init reads it once when deciding whether to
   * instrument.
   */
  public static void setProcessName(final String processName) {
    SuitestInstrumentalApplication.processName = processName;
  }

  public static void webViewInit(final Application application) {
    init(application, false);
  }

  public void clearHighlight() {
    if (activityHandler == null) {
      return;
    }

    activityHandler.clearHighlight();
  }

  public void clearSuggestionHighlights(final List<String> suggestionIds) {
    if (activityHandler == null) {
      return;
    }

    activityHandler.clearSuggestionHighlights(suggestionIds);
  }

  public void closeSocket(final int code) {
    socket.closeSocket(code);
  }

  public Activity getCurrentActivity() {
    if (activityHandler == null) {
      return null;
    }

    return activityHandler.getCurrentActivity();
  }

  /**
   * Returns null without an activity handler; getCurrentActivityXml passes that null straight to
   * GenerateXmlViewTree.
   */
  public SuitestActivityHandler.LatestView getCurrentActivityRootView() {
    if (activityHandler == null) {
      return null;
    }

    return activityHandler.getCurrentActivityRootView();
  }

  public String getCurrentActivityXml() {
    final GenerateXmlViewTree generateXmlViewTree = new GenerateXmlViewTree(getCurrentActivityRootView());
    return generateXmlViewTree.run().getResult();
  }

  /**
   * Returns null until a config has been loaded.
   */
  public String getSocketUrl() {
    final SuitestDriveConfig config = ConfigLoader.getCurrentlyLoadedConfig();
    return config == null ? null : config.backendSocket;
  }

  /**
   * Returns false when there is no activity handler, otherwise the handler's own result.
   */
  public boolean handleAdminCommand(final AdminCommand adminCommand, final Gson trayView) {
    if (activityHandler == null) {
      return false;
    }

    return activityHandler.handleAdminCommand(adminCommand, trayView);
  }

  public void hideLogo() {
    if (activityHandler == null) {
      return;
    }

    activityHandler.hideLogo();
  }

  public void hidePointer() {
    if (activityHandler == null) {
      return;
    }

    activityHandler.hidePointer();
  }

  public void hideSummary() {
    if (activityHandler == null) {
      return;
    }

    activityHandler.hideSummary();
  }

  public void highlight(final Collection<ElementSuggestionResponse.Element> elements) {
    if (activityHandler == null) {
      return;
    }

    activityHandler.highlight(elements);
  }

  public void previewHighlight(final String id, final AbstractPreviewLayer.Badge badge) {
    if (activityHandler == null) {
      return;
    }

    activityHandler.previewHighlight(id, badge);
  }

  public void reconnectSocket() {
    socket.connectSocket();
  }

  public void reloadConfig(final ConfigLoader.ConfigReloadType configReloadType) {
    socket.reloadConfig(configReloadType);
  }

  /**
   * Returns null rather than throwing when there is no activity handler; any ScreenshotException
   * comes from the handler.
   */
  public String screenshot(final String id) throws ScreenshotException {
    if (activityHandler == null) {
      return null;
    }

    return activityHandler.screenshot(id);
  }

  /**
   * Defaults printIt to true.
   */
  public void sendToSocket(final Response response) {
    sendToSocket(response, true);
  }

  public void sendToSocket(final Response response, final boolean printIt) {
    socket.send(response, printIt);
  }

  public void setStatus(final DeviceStatus.Type status, final boolean isRunning) {
    if (activityHandler == null) {
      return;
    }

    activityHandler.setStatus(status, isRunning);
  }

  public void showPreviewLog(final AbstractPreviewLayer.Badge badge, final String log, final String message) {
    if (activityHandler == null) {
      return;
    }

    activityHandler.showPreviewLog(badge, log, message);
  }

  public void showPreviewResult(final AbstractPreviewLayer.Badge badge) {
    if (activityHandler == null) {
      return;
    }

    activityHandler.showPreviewResult(badge);
  }

  public void showSuggestedElements() {
    if (activityHandler == null) {
      return;
    }

    activityHandler.showSuggestedElements();
  }

  /**
   * Decides per process whether to instrument. With no processName set, only the main process
   * qualifies. With processName "remote" and package "com.x", only a process named "com.x:remote"
   * qualifies, so the main process "com.x" is skipped as well.
   */
  private static void init(final Application application, final boolean initActivityHandler) {
    final String currentProcessName = ProcessUtil.getProcessName(application.getApplicationContext());
    Log.debug("currentProcessName: " + currentProcessName + ", pid: " + android.os.Process.myPid() + ", processName: " + processName);
    final boolean isMain = ProcessUtil.isMainProcess(application.getApplicationContext());
    Log.debug("isMainProcess: " + isMain);
    if (!isMain && processName == null) {
      Log.debug("Do not instrument, not main process and not process name set.");
      return;
    } else if (processName != null && !(application.getApplicationContext().getPackageName() + ":" + processName).equals(currentProcessName)) {
      Log.debug("Do not instrument, process name not equal to current process name.");
      return;
    } else {
      Log.debug("Do instrument.");
    }

    // The duplicate check runs after the process filter, so calls skipped above never throw.
    if (instance != null) {
      throw new RuntimeException("Acme Instrumentation already initialized.");
    }

    // Version lookups only feed the log; any failure is logged and initialization continues.
    try {
      final long appCode = SuitestInstrumentalApplication.getAppCode(application);
      final String libraryVersion = SuitestInstrumentalApplication.getLibraryVersion(application);
      Log.debug("Acme Instrumentation Library version: " + libraryVersion + ", app code: " + appCode);
    } catch (Exception e) {
      Log.error(e);
    }

    instance = new SuitestInstrumentalApplication(application, initActivityHandler);
  }
}
