/*
 * Maps a theme key to weakly held ImageVector entries with their configuration flags; an entry can
 * be collected once nothing else references it, so a lookup may find a cleared reference.
 */
package resources

import android.content.res.Resources
import au.com.velsarex.ares.tv.R
import java.lang.ref.WeakReference
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Cache of image vectors keyed on theme and image resource id.
 */
class ImageVectorCache {
    val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    class Key(val theme: Resources.Theme) {
        // Every key has this same id, so keys are equal exactly when their themes are equal.
        val id: Int = R.drawable.ic_green_tick

        override fun toString(): String = "Key(theme=$theme, id=$id)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false
            if (theme != other.theme) return false
            return id == other.id
        }

        override fun hashCode(): Int = theme.hashCode() * 31 + id.hashCode()
    }

    data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
}
