/*
 * Groups 22 optional ScreenData entries, one per named screen, into a value that Moshi reads and
 * writes through OnboardingJsonAdapter; every entry defaults to null, so any subset may be absent
 * from the JSON.
 */
package au.com.velsarex.network.model.analytics.screen

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses OnboardingJsonAdapter instead of reflection. The
 * property order here fixes the constructor parameter positions that the adapter's mask bits must
 * match.
 */
@JsonClass(generateAdapter = true)
data class Onboarding(
    val contentFeedbackClassics: ScreenData? = null,
    val contentFeedbackPopularMovies: ScreenData? = null,
    val contentFeedbackPopularShows: ScreenData? = null,
    val contentFeedbackTop10: ScreenData? = null,
    val contextualEd1: ScreenData? = null,
    val contextualEd10: ScreenData? = null,
    val contextualEd2: ScreenData? = null,
    val contextualEd3: ScreenData? = null,
    val contextualEd4: ScreenData? = null,
    val contextualEd5: ScreenData? = null,
    val contextualEd6: ScreenData? = null,
    val contextualEd7: ScreenData? = null,
    val contextualEd8: ScreenData? = null,
    val contextualEd9: ScreenData? = null,
    val createProfile: ScreenData? = null,
    val deleteProfiles: ScreenData? = null,
    val editProfiles: ScreenData? = null,
    val manageProfiles: ScreenData? = null,
    val noSpoilers: ScreenData? = null,
    val parentalControls: ScreenData? = null,
    val profiles: ScreenData? = null,
    val welcome: ScreenData? = null
)
