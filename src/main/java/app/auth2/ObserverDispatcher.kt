/*
 * Handles LiveData emissions for several screens. Kind 0 shows a rate-limit error when the loaded
 * config has device flow disabled. Kind 1 attaches a second observer to the category view model
 * carried by the details result. Kind 2 drives the landing page through its loading, error and
 * profile-selection states, and kind 3 applies carousel background transitions. Each branch reads
 * its target's binding and view models directly, so these must exist when emissions arrive. Any
 * other kind throws only on its first emission, not at construction.
 */
package app.auth2

import android.view.View
import androidx.lifecycle.Observer
import app.carousel.CarouselPageFragment
import app.model.CategoryType
import app.core.ItemTransition
import app.home.CategoryViewModel
import app.home.SeasonEpisodeCategoryViewModel as UserStateViewModel
import app.landing.LandingPageFragment
import app.profile.selectAvatar
import app.ui2.Result2
import app.ui2.TextStyles.getOrNull as getValue
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import java.util.WeakHashMap
import app.details.ContentDetailsFragment
import app.details.ResourceObserver
import app.details.StateObserver

/**
 * Routes one observer class to several screens: kind selects the branch and fixes the runtime type
 * target must have; 0 to 3 are fragments. A mismatched
 * target or payload fails with a ClassCastException.
 */
class ObserverDispatcher(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as DeviceFlowFragment
                // A null emission matches none of the branches and falls to else, so it is
                // ignored.
                when (val result = it as Result2<*>?) {
                    is Result2.Success -> {
                        val config = result.data as DeviceFlowConfig
                        // The rate-limit texts are shown only when device flow is switched off; an
                        // enabled config needs no action here.
                        if (!config.deviceFlow.enabled) {
                            fragment.showError(
                                config.deviceFlow.rateLimit.heading,
                                config.deviceFlow.rateLimit.text,
                                config.deviceFlow.rateLimit.ctaOkay,
                                RateLimitCallback(fragment)
                            )
                        }
                    }
                    is Result2.Error -> Unit
                    // Loading, like the error case above, leaves this screen unchanged.
                    Result2.Loading -> Unit
                    else -> Unit
                }
            }

            1 -> {
                val fragment = target as ContentDetailsFragment
                when (val result = it as Result2<*>?) {
                    is Result2.Success -> {
                        val data = result.data as List<*>
                        // Element 1 is tried first. If it is not a view model with tags, the else
                        // branch observes the view model at element 0 instead.
                        val categoryViewModel = (getValue(1, data) as? UserStateViewModel)?.tagsViewModel
                        if (categoryViewModel != null) {
                            // Observing with viewLifecycleOwner stops the nested observer when the
                            // fragment's view is destroyed. The original Success result is handed
                            // to it as well.
                            categoryViewModel.contentLiveData.observe(
                                fragment.viewLifecycleOwner, ResourceObserver(
                                    0,
                                    fragment,
                                    result
                                )
                            )
                        } else {
                            val detailsViewModel = getValue(0, data) as? CategoryViewModel
                            // If element 0 is not a CategoryViewModel either, nothing is observed
                            // for this result.
                            detailsViewModel?.contentLiveData?.observe(
                                fragment.viewLifecycleOwner, StateObserver(
                                    0,
                                    fragment
                                )
                            )
                        }
                    }
                    else -> Unit
                }
            }

            2 -> {
                val fragment = target as LandingPageFragment
                when (val result = it as Result2<*>?) {
                    is Result2.Success -> {
                        // The spinner is hidden before the data is checked, so both the error path
                        // and the navigation path leave it off.
                        fragment.binding.landingProgressBar.visibility = View.GONE
                        val profiles = result.data as List<Profile>
                        // An empty list and a null first element both end in the same
                        // invalid-response error; otherwise the first profile decides the route.
                        if (profiles.isEmpty()) {
                            fragment.showInvalidResponseError()
                        } else {
                            val welcomeProfile = getValue(0, profiles)
                            if (welcomeProfile == null) {
                                fragment.showInvalidResponseError()
                            } else {
                                // Email and profile id go to analytics as context data, with
                                // missing values sent as empty strings.
                                val attributes = WeakHashMap<String, String>()
                                attributes["email"] = welcomeProfile.email.orEmpty()
                                attributes["ProfileID"] = welcomeProfile.id.orEmpty()
                                fragment.landingViewModel.analyticsManager.addContextData(attributes)
                                // A first profile still on its first-time screen is opened
                                // directly. Otherwise selectAvatar picks from the whole list using
                                // the stored current profile id.
                                if (welcomeProfile.isFirstTimeScreen()) {
                                    fragment.navigator.setProfile(welcomeProfile, true)
                                } else {
                                    val selectedProfile = selectAvatar(
                                        fragment.landingViewModel.userPreferenceRepository.getCurrentProfileId(),
                                        profiles
                                    )
                                    fragment.navigator.setProfile(selectedProfile, true)
                                }
                            }
                        }
                    }

                    // While loading, the button and footer become INVISIBLE and keep their layout
                    // space, whereas the tooltip is GONE.
                    Result2.Loading -> {
                        fragment.binding.landingCtaButton.visibility = View.INVISIBLE
                        fragment.binding.landingProgressBar.visibility = View.VISIBLE
                        // hide tooltip
                        fragment.binding.tooltip.visibility = View.GONE
                        fragment.binding.landingFooterTextView.visibility = View.INVISIBLE
                    }

                    is Result2.Error -> {
                        fragment.binding.landingProgressBar.visibility = View.GONE
                        fragment.showInvalidResponseError()
                    }

                    else -> Unit
                }
            }

            3 -> {
                val fragment = target as CarouselPageFragment
                // A null transition changes nothing, including the refresh check.
                val item = it as ItemTransition?
                if (item != null) {
                    fragment.binding.carouselPageBackgroundView.setNavBarExpanded(fragment.isSearchAvailable)
                    fragment.binding.carouselPageBackgroundView.applyTransition(item)
                    // A refresh is scheduled only when the timer was disposed and the current row
                    // is HERO. A null subscription or row skips it.
                    if (fragment.timerSubscription?.isDisposed == true) {
                        if (fragment.currentCarouselRow?.categoryType == CategoryType.HERO) {
                            fragment.scheduleRefresh()
                        }
                    }
                }
            }

            else -> {
                // The player's branch (a PlayerViewModel's video id -> its player sources) names the
                // player of another version; it stands in ObserverDispatcherInternals.kt, kept out.
                throw UnsupportedOperationException("ObserverDispatcher kind $kind")
            }
        }
    }
}
