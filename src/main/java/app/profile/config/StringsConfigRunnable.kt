/*
 * Replaces the app's string overrides with the map stored under stringsConfigData, decoding it
 * with the store's Moshi adapter.
 */
package app.profile.config

import android.content.Context
import app.ui2.StringResources
import io.reactivex.functions.Action
import timber.log.Timber

class StringsConfigRunnable(
    private val owner: ProfileViewModel
) : Action {
    override fun run() = with(owner) {
        Timber.i("Strings config received")
        val context: Context = StringResources.appContext
        val json = resourcesRepository.preferences.getString("stringsConfigData", "")
        // A missing or empty entry, or JSON that decodes to null, leads to an empty map.
        val resources = if (json.isNullOrEmpty()) {
            emptyMap<String, String>()
        } else {
            resourcesRepository.moshi.adapter<Map<String, String>>(resourcesRepository.stringsConfigType)
                .fromJson(json)
        } ?: emptyMap()
        val target = StringResources.overrides
        // Clearing first makes this a full replacement: keys absent from the new map lose their
        // override.
        target.clear()
        target.putAll(resources)
    }
}
