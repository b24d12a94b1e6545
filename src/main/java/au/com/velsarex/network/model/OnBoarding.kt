package au.com.velsarex.network.model

import com.squareup.moshi.JsonClass

/**
 * Onboarding copy from the app config; OnBoardingJsonAdapter maps the snake_case keys onto these
 * properties, and an absent key leaves its empty default.
 */
@JsonClass(generateAdapter = true)
data class OnBoarding(
    val introTitle: String = "",
    val introSubTitle: String = "",
    val introDescription: String = "",
    val introSubDescription: String = "",
    val searchTitle: String = "",
    val searchDescription: String = "",
    val selectorDescription: String = "",
    val searchFieldPlaceholder: String = "",
    val searchFieldHelpTitle: String = "",
    val searchAddTeamsTitle: String = "",
    val searchAddMoreTeamsTitle: String = "",
    val searchSuggestedTitle: String = "",
    val searchContentCannotBeAddedTitle: String = "",
    val searchContentNotFoundSuggestion: String = "",
    val themeSelectorTitle: String = "",
    val themeSelectorDescription: String = "",
    val generalPreferenceTitle: String = "",
    val generalPreferenceDescription: String = "",
    val generalScoresTitle: String = "",
    val generalScoresDescription: String = "",
    val generalUpdatesTitle: String = "",
    val generalUpdatesDescription: String = "",
    val generalMailTitle: String = "",
    val generalMailDescription: String = "",
    val generalBreakingNewsTitle: String = "",
    val generalBreakingNewsDescription: String = "",
    val generalSettingsTitle: String = "",
    val generalTeamUpdatesTitle: String = "",
    val notificationsPreferenceTitle: String = "",
    val notificationsPreferenceDescription: String = "",
    val manageFavoriteTitle: String = "",
    val manageFavoriteDescription: String = "",
    val noSpoilersTopButtonTitle: String = "",
    val manageFavouriteTopButtonTitle: String = "",
    val backToTeamsTitle: String = "",
    val matchNotificationsTitle: String = "",
    val playListsTitle: String = "",
    val skipTitle: String = "",
    val skipDescription: String = ""
)
