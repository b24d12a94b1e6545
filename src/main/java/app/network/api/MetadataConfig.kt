/*
 * Holds settings taken from app metadata: endpoint URLs built from the metadata's base URLs,
 * feature flags and the trailer timer. On construction it loads cached metadata, or the bundled
 * copy if none is cached, and throws if neither exists. Later calls to applyMetadata with remote
 * data overwrite every one of these values and mark the metadata as downloaded. Readers such as
 * buildProfileUrl call checkMetadataLoaded, which only logs while the values still come from a
 * local copy.
 */
package app.network.api

import android.app.Application
import au.com.velsarex.network.model.Metadata
import com.squareup.moshi.Moshi
import config.BaseConfig
import app.environment.EnvironmentPrefs
import logging.Logger
import app.playback.MetadataRepository

class MetadataConfig(
    context: Application,
    metadataRepository: MetadataRepository,
    private val environmentConfig: EnvironmentPrefs,
    moshi: Moshi
) :
    BaseConfig(context, moshi) {

    /**
     * True only after applyMetadata runs with downloadedRemotely set to true; init always leaves
     * it false.
     */
    private var metadataLoaded = false

    var recommendationChannelEnabled: Boolean = false
    var closedCaptionsEnabled : Boolean = false  // Closed Captions
    var autoplayTrailersEnabled : Boolean = false  // Autoplay Trailers
    var chromecastUpNextEnabled : Boolean = false  // Chromecast Up Next
    var multiViewEnabled : Boolean = false  // Multi-view layouts in the player

    /**
     * This default is not overwritten by applyMetadata; the environment's server setting, where
     * one is saved, takes its place.
     */
    val resourcesBaseUrl get() = environmentConfig.serverUrl ?: "https://resources.media.example"

    var landingNamesUrl = ""
    var assetsUrl = ""
    var profileUrl= ""
    var searchLandingUrl = ""
    var playUrl= ""
    var panelsUrl = ""

    /**
     * Seconds taken from the trailers' autoscroll timer; 7 is used when the metadata leaves it
     * out.
     */
    var trailerPreviewSeconds = 7


    /**
     * Base URL from the environment config
     */
    val baseUrl get() = environmentConfig.environment.getEnvironmentKey()

    /**
     * Create URL to fetch profile for a specified profile ID
     */
    fun buildProfileUrl(profileId: String): String {
        checkMetadataLoaded()
        return "$profileUrl/$profileId"
    }

    fun checkMetadataLoaded() {
        if (!metadataLoaded) {
            Logger.log("Metadata not yet downloaded. Using cached/bundled version.")
        }
    }

    fun applyMetadata(metadata: Metadata, downloadedRemotely: Boolean) {
        landingNamesUrl = "${metadata.baseUrls?.api?.removeSuffix("/")}" +
            "/v1/content/types/landing/names"

        assetsUrl  = "${metadata.baseUrls?.api?.removeSuffix("/")}/v1/assets"
        profileUrl = "${metadata.baseUrls?.profile?.removeSuffix("/")}/user/profile/type/ares"
        searchLandingUrl = "${metadata.baseUrls?.api?.removeSuffix("/")}/v1/search/types/landing"
        metadata.baseUrls?.play?.removeSuffix("/")
        playUrl = "${metadata.baseUrls?.bingePlay}/api/v3/play"
        metadata.baseUrls?.cdn?.removeSuffix("/")

        panelsUrl = "${metadata.baseUrls?.api?.removeSuffix("/")}/v1/panels/ctv"

        metadataLoaded = downloadedRemotely

        // Each feature flag that is missing defaults to false.
        closedCaptionsEnabled = metadata.features?.closedCaptions ?: false
        autoplayTrailersEnabled = metadata.features?.autoplayTrailers ?: false
        val enableRateUs = metadata.features?.rateUs ?: false
        val enableKidsSection = metadata.features?.kidsSection ?: false
        recommendationChannelEnabled = metadata.features?.recommendationChannel ?: false
        chromecastUpNextEnabled = metadata.features?.chromecastUpNext ?: false
        multiViewEnabled = metadata.features?.multiView ?: false

        metadata.trailers?.autoplayTimer
        trailerPreviewSeconds = metadata.trailers?.autoscrollTimer ?: 7

        metadata.rateUs?.duration
        metadata.rateUs?.buffer
        metadata.rateUs?.promptShortDelay
        metadata.rateUs?.promptLongDelay
    }

    init {
        // The cached copy takes priority over the bundled one, and construction fails only when
        // both loaders return null.
        val metadata: Metadata =
            metadataRepository.metadataStorage.loadCachedMetadata() ?: metadataRepository.metadataStorage.loadBundledMetadata()
            ?: throw IllegalStateException("Could not get metadata.")

        applyMetadata(metadata, false)
    }
}
