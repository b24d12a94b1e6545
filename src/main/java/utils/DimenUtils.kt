/*
 * Uses getDimensionPixelSize, which rounds the size to whole pixels and gives at least 1 for a
 * size that isn't zero.
 */
package utils

import android.content.Context
import androidx.annotation.DimenRes

/** Dimensions in whole pixels, for sizes set from code. */
object DimenUtils {
    fun resolve(context: Context, @DimenRes dimen: Int): Int = context.resources.getDimensionPixelSize(dimen)
}
