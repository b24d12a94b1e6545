/*
 * Helpers for screen size, dimension and color values, plus a ScreenInfo built on first use. On
 * Android R and later, screen size is read from the window manager's current window metrics and
 * compared with the view's root view. Earlier versions read the application's display metrics.
 */
package app.ui2

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import app.core.BaseApp
import kotlin.math.max

object UiUtils  {

    object DisplayUtils {

        fun getScreenHeight(view: View): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)

                (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .let { windowManager ->

                        val metrics = windowManager.currentWindowMetrics

                        val bounds = metrics.bounds

                        val windowHeight = bounds.height()

                        // The larger value wins, so a window of 2000 with a root view of 2100
                        // gives 2100.
                        max(windowHeight, view.rootView.height)
                    }
            else
                BaseApp.app.resources.displayMetrics.heightPixels

        fun getScreenWidth(view: View): Int =

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)

                (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let { windowManager ->

                    val metrics = windowManager.currentWindowMetrics
                    val bounds = metrics.bounds
                    val windowWidth = bounds.width()
                    // Same rule as the height: the larger of the window bounds width and the root
                    // view width.
                    max(windowWidth, view.rootView.width)
                }
            else

                BaseApp.app.resources.displayMetrics.widthPixels

        /**
         * Reads from the application resources rather than a view's context, and converts the
         * dimension to whole pixels.
         */
        fun getDimensionPixelSize2(dimenId: Int): Int {

            return BaseApp.app.resources.getDimensionPixelSize(dimenId)
        }

        /**
         * Null or empty input and any string that Color.parseColor rejects give Color.TRANSPARENT,
         * while "#FF0000" gives opaque red.
         */
        fun parseColor(colorString: String?): Int {
            var retVar = Color.TRANSPARENT
            try {
                if (!colorString.isNullOrEmpty())
                    retVar = Color.parseColor(colorString)
            } catch (e: IllegalArgumentException) {
                // unparsable colors fall back to transparent
            }
            return retVar
        }
    }
    /**
     * Built once, on first access, through ScreenInfoFactory using the default synchronized lazy
     * mode, then reused for all later reads.
     */
    val screenInfo by lazy(ScreenInfoFactory)
}
