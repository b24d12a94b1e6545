package resources

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

/**
 * The context's theme is passed so that theme-dependent colors resolve for that theme.
 */
object ColorResolver {
    /**
     * Resolves a color resource against the context's theme into a packed color value.
     */
    fun getColorLong(context: Context, @ColorRes id: Int): Long =
        Color(context.resources.getColor(id, context.theme)).value.toLong()
}
