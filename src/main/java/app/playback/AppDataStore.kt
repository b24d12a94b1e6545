/*
 * Holds the app's config dependencies and reads cached configs back out of shared preferences.
 * Each getter prefers the JSON stored under its own key and otherwise uses the bundled JSON the
 * caller passes. It then parses the chosen text with Moshi, so callers get either the last stored
 * config or the bundled one.
 */
package app.playback

import android.content.SharedPreferences
import app.network.api.ConfigApi
import app.network.api.MetadataConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import app.util.DateHelper
import au.com.velsarex.network.model.ProfileConfig
import au.com.velsarex.network.model.landing.LandingConfig
import rx.SchedulerProvider

class AppDataStore(
    val resourcesService: ConfigApi,
    val metadataManager: MetadataConfig,
    val preferences: SharedPreferences,
    val moshi: Moshi,
    val dateHelper: DateHelper,
    val schedulers: SchedulerProvider
) {

    private val stringMapType: Type =
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)

    /** The profile config that ProfileConfigSaver stored, or else the given bundled JSON. */
    fun getProfileConfig(rawJson: String): ProfileConfig? {
        // A missing key and an empty stored value both count as no cache, so rawJson is parsed
        // instead; Moshi's fromJson can return null for JSON null and throws on malformed JSON.
        val cachedJson = preferences.getString("profileConfigData", "")
        return moshi.adapter(ProfileConfig::class.java).fromJson(if (cachedJson.isNullOrEmpty()) rawJson else cachedJson)
    }

    /** The stored landing page config, or else the given bundled JSON. */
    fun getLandingConfig(rawJson: String): LandingConfig? {
        val cachedJson = preferences.getString("landingConfigData", "")
        return moshi.adapter(LandingConfig::class.java).fromJson(if (cachedJson.isNullOrEmpty()) rawJson else cachedJson)
    }

}
