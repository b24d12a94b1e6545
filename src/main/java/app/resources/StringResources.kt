package app.resources

import android.content.Context

object StringResources {
    // Replacement strings keyed by resource entry name; entries without one fall back to the resource itself.
    @JvmField
    val cache = LinkedHashMap<String, String>()

    @JvmStatic
    fun getStringByResId(context: Context, resId: Int): String {
        // An unknown id throws here, before the cache is checked.
        val name = context.resources.getResourceEntryName(resId)
        // A cached replacement wins over the resource, even an empty one.
        return cache[name] ?: context.getString(resId)
    }
}
