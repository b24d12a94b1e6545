/*
 * Turns a player height into its 16:9 width and reads the multi-view sizes from resources.
 */
package app.dimens

import android.content.Context
import au.com.velsarex.ares.tv.R
import kotlin.math.roundToInt

/** Sizes shared by the multi-view layouts; players are 16:9. */
object Dimens {
    const val DIMEN_RATIO_9_16 = 9 / 16f

    val dimenHolder: Dimens get() = this

    object DimenUtils {
        /**
         * Dividing by 9/16 scales by 16/9. A height of 540 gives 960, and a height of 100 gives
         * 177.78, which rounds to 178.
         */
        fun widthForHeight(height: Int): Int = (height / DIMEN_RATIO_9_16).roundToInt()

        fun scaledDimen(height: Int): Int = widthForHeight(height)

        /**
         * getDimensionPixelSize gives whole pixels, rounding the resource's size after density
         * scaling.
         */
        fun pixelSize(context: Context, dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

        fun cornerRadius(context: Context): Float = context.resources.getDimension(R.dimen.multiview_corner_radius)

        fun bottomInset(context: Context): Int = pixelSize(context, R.dimen.multiview_bottom_inset)
    }
}
