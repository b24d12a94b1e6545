package resources

import android.content.Context
import androidx.annotation.ColorRes
import graphics.ColorPacking

/**
 * The context's theme is passed so that theme-dependent colors resolve for that theme.
 */
object ColorResolver {
    /**
     * Resolves a color resource against the context's theme into a packed color value.
     */
    fun getColorLong(context: Context, @ColorRes id: Int): Long =
        ColorPacking.packIntBits(context.resources.getColor(id, context.theme))
}
