package about

import android.view.View
import androidx.core.view.isGone
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay
import app.profile.HideProgressAction
import app.profile.ProfileFragment
import app.profile.ProfileViewModel
import app.profile.ProfileViewModel.ScreenState
import app.profile.ProgressShowConsumer
import app.playback.ProfileManager.VideoQuality
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions

/**
 * kind picks the action: 0 selects high definition on a SettingsFragment, 1 advances a
 * ProfileFragment by its current screen state, anything else works on a MultiSelectorOverlay.
 */
class ProfileAndQualityClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                fragment.viewModel.setVideoQuality(VideoQuality.HighDefinition)
                fragment.binding.hdQuality.isChecked = true
                fragment.binding.sdQuality.isChecked = false
            }
            1 -> {
                val fragment = target as ProfileFragment
                val viewModel = fragment.viewModel
                // Done moves between who's watching and managing, leaves a delete for editing, or
                // saves the profile being created, named or renamed.
                when (viewModel.state) {
                    ScreenState.WHOS_WATCHING -> viewModel.setState(ScreenState.MANAGE_PROFILES)
                    ScreenState.MANAGE_PROFILES -> viewModel.setState(ScreenState.WHOS_WATCHING)
                    ScreenState.CREATE_FIRST_PROFILE -> {
                        // With no selected profile the click is dropped before anything is written
                        // or subscribed.
                        val profile = viewModel.profile ?: return
                        // The profile object is changed in place before the save, so the view
                        // model's copy reflects the new status even if the save later fails.
                        profile.onboardingStatus = "onboardingIncomplete"
                        profile.nickname = viewModel.profileNameInput
                        save(viewModel, viewModel.userPreferenceRepository.saveProfile(profile), ProfileViewModel.ProfileSelected(viewModel, profile))
                    }
                    ScreenState.EDIT_PROFILE, ScreenState.ADD_NEW_PROFILE -> {
                        val profile = viewModel.profile ?: return
                        profile.nickname = viewModel.profileNameInput
                        // The saved profile is followed by the account's profiles fetched again, so
                        // the list shows the new name or the new profile.
                        val saved = viewModel.userPreferenceRepository.saveProfile(profile)
                            .flatMap { viewModel.userPreferenceRepository.fetchProfiles() }
                        val next = if (viewModel.state == ScreenState.EDIT_PROFILE) ScreenState.MANAGE_PROFILES else ScreenState.WHOS_WATCHING
                        save(viewModel, saved) { viewModel.setState(next) }
                    }
                    ScreenState.DELETE_PROFILE -> {
                        // A missing profile or name starts the edit field empty instead of
                        // failing.
                        viewModel.profileNameInput = viewModel.profile?.nickname ?: ""
                        viewModel.setState(ScreenState.EDIT_PROFILE)
                    }
                    else -> {}
                }
            }
            else -> {
                val overlay = target as MultiSelectorOverlay
                overlay.onMoreContentClick()
                // The overlay is hidden after its handler runs, so the handler still sees it
                // visible.
                overlay.binding.root.isGone = true
            }
        }
    }
}

/**
 * Runs a profile save on the main scheduler with the progress shown until it ends; the result goes
 * to [onSaved] and an error to the view model. Kept in the view model's disposables so the request
 * is cancelled with the view model rather than outliving it.
 */
private fun save(viewModel: ProfileViewModel, request: Observable<*>, onSaved: (Any?) -> Unit) {
    viewModel.disposables.add(
        request.observeOn(viewModel.schedulers.main())
            .doOnSubscribe(ProgressShowConsumer(viewModel, 1))
            .doAfterTerminate(HideProgressAction(viewModel))
            .subscribe(onSaved, ProfileViewModel.ErrorHandler(viewModel), Functions.EMPTY_ACTION)
    )
}
