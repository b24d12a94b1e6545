package about

import android.view.View
import androidx.core.view.isGone
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay
import functions.Callbacks
import listeners.ResultCallback
import listeners.SubscribeCallback
import listeners.SuccessCallback
import operators.LifecycleHook
import operators.SubscribeHook
import profile.OnboardingFinishAction
import profile.OnboardingSuccessCallback
import profile.ProfileErrorCallback
import app.profile.ProfileFragment
import app.profile.ProfileViewModel
import profile.RenameErrorCallback
import profile.RenameFinishAction
import profile.RenameSubscribeCallback
import profile.SaveErrorCallback
import profile.SaveFinishAction
import profile.SaveSubscribeCallback
import app.playback.ProfileManager.VideoQuality
import transforms.ProfileTransform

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
                val state = viewModel.currentState()
                // Branch number is taken from the state enum's switch mapping
                when (if (state == null) -1 else ProfileViewModel.WhenMappings.`$EnumSwitchMapping$0`[state.ordinal]) {
                    1 -> viewModel.setState(ProfileViewModel.ScreenState.MANAGE_PROFILES)
                    2 -> viewModel.setState(ProfileViewModel.ScreenState.WHOS_WATCHING)
                    3 -> {
                        // With no selected profile the click is dropped before anything is written
                        // or subscribed.
                        val profile = viewModel.selectedProfile() ?: return
                        // The profile object is changed in place before the update call, so the
                        // view model's copy reflects the new status even if the save later fails.
                        profile.onboardingStatus = "onboardingIncomplete"
                        val scheduled = viewModel.userPreferenceRepository.updateProfile(profile)
                            .observeOn(viewModel.schedulers.main())
                        val subscribeCallback = SubscribeCallback(viewModel, 1)
                        val subscribed = SubscribeHook(scheduled, subscribeCallback)
                        val finishAction = OnboardingFinishAction(viewModel)
                        val noOp = Callbacks.EMPTY_CONSUMER
                        // The finish action runs on both success and error, while the subscribe
                        // callback runs first; results arrive on the main scheduler set just
                        // above.
                        val disposable = LifecycleHook(subscribed, noOp, noOp, finishAction).subscribe(
                            OnboardingSuccessCallback(viewModel),
                            ProfileErrorCallback(viewModel, 0),
                            Callbacks.EMPTY_ACTION,
                        )
                        // Kept in the view model's disposables so the request is cancelled with
                        // the view model rather than outliving it.
                        viewModel.disposables.add(disposable)
                    }
                    4 -> {
                        val profile = viewModel.selectedProfile() ?: return
                        profile.name = viewModel.pendingName
                        val scheduled = viewModel.userPreferenceRepository.updateProfile(profile)
                            .observeOn(viewModel.schedulers.main())
                        val subscribeCallback = RenameSubscribeCallback(viewModel, 0)
                        val subscribed = SubscribeHook(scheduled, subscribeCallback)
                        val finishAction = RenameFinishAction(viewModel)
                        val noOp = Callbacks.EMPTY_CONSUMER
                        val disposable = LifecycleHook(subscribed, noOp, noOp, finishAction).subscribe(
                            SuccessCallback(viewModel, 1),
                            RenameErrorCallback(viewModel, 0),
                            Callbacks.EMPTY_ACTION,
                        )
                        viewModel.disposables.add(disposable)
                    }
                    5 -> {
                        val profile = viewModel.selectedProfile()
                        // A missing profile or name starts the edit field empty instead of
                        // failing.
                        viewModel.pendingName = profile?.name ?: ""
                        viewModel.setState(ProfileViewModel.ScreenState.EDIT_PROFILE)
                    }
                    6 -> {
                        val profile = viewModel.selectedProfile() ?: return
                        profile.name = viewModel.pendingName
                        val scheduled = viewModel.userPreferenceRepository.updateProfile(profile)
                            .andThen(ProfileTransform(viewModel, 2))
                            .observeOn(viewModel.schedulers.main())
                        val subscribeCallback = SaveSubscribeCallback(viewModel, 1)
                        val subscribed = SubscribeHook(scheduled, subscribeCallback)
                        val finishAction = SaveFinishAction(viewModel)
                        val noOp = Callbacks.EMPTY_CONSUMER
                        val disposable = LifecycleHook(subscribed, noOp, noOp, finishAction).subscribe(
                            ResultCallback(viewModel, 1),
                            SaveErrorCallback(viewModel, 0),
                            Callbacks.EMPTY_ACTION,
                        )
                        viewModel.disposables.add(disposable)
                    }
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
