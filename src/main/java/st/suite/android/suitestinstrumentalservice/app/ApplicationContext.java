/*
 * Keeps one static Context given to init and derives display sizes from its window manager.
 * getDisplayRealSize uses the full display size, while getDisplaySize uses the size
 * Display.getSize reports.
 */
package st.suite.android.suitestinstrumentalservice.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ApplicationContext {

  @SuppressLint("StaticFieldLeak")
  private static Context context;

  public static Context context() {
    return context;
  }

  /**
   * Throws NullPointerException if init has not been called or the window service is unavailable.
   */
  private static Display getDisplay() {
    final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    return windowManager.getDefaultDisplay();
  }

  public static Point getDisplayRealSize() {
    final Display display = getDisplay();
    final Point size = new Point();
    display.getRealSize(size);
    return size;
  }

  public static Point getDisplaySize() {
    final Display display = getDisplay();
    final Point size = new Point();
    display.getSize(size);
    return size;
  }

  public static void init(final Context context) {
    ApplicationContext.context = context;
  }
}
